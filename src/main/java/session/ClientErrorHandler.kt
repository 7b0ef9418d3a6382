/*
 * Forwards an engine error to the callback and then broadcasts it, both only when the guard
 * allows. The broadcast's Context comes from Koin on each call.
 */
package session

import guard.SessionGuard

/** Engine error of one session; runs onError and tells the app the text. */
class ClientErrorHandler(private val guard: SessionGuard, private val onError: (String) -> Unit) {
    fun handle(message: String) {
        if (guard.allows()) {
            onError(message)
            ipc.IpcCommand.Error.broadcast(org.koin.java.KoinJavaComponent.get(android.content.Context::class.java), message)
        }
    }
}
