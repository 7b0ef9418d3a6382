/*
 * Casts its three slots by kind on the main thread. For 0 and 1 they are the task, the request,
 * and the session or error. Any other kind, not only 3, hands first to the callback held in
 * second.
 */
package app.task

import app.handlers.RetryAttempt
import app.socket.SocketSession
import app.state.ResultCallback

/** Main-thread delivery of a background result: 0 connected, 1 connect failed, 3 status to its callback. */
class LambdaDispatch(val first: Any?, val second: Any?, val third: Any?, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> (first as ConnectionTask).onConnected(second as ConnectRequest, third as SocketSession)
            1 -> (first as ConnectionTask).onFailed(second as ConnectRequest, third as Throwable)
            else -> (second as ResultCallback).invoke(first)
        }
        return Unit
    }
}
