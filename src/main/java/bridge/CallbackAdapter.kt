/*
 * Puts several captured callbacks behind one class; each method casts the captured object to the
 * type it needs, so only the method that matches kind may be called.
 */
package bridge

import java.net.Socket
import libDTProto.SocketProtector
import log.AppLogger

/** Merged callbacks: kind 6 protects a Socket, 7 logs to an AppLogger, 15 tags a class, 23 protects an fd. */
class CallbackAdapter(val kind: Int, private val captured: Any) : SocketProtector {
    @Suppress("UNCHECKED_CAST")
    fun protect(socket: Socket): Boolean = (captured as (Socket) -> Boolean)(socket)

    @Suppress("UNCHECKED_CAST")
    override fun protect(fd: Long): Boolean = (captured as (Int) -> Boolean)(fd.toInt())

    fun log(message: String) = (captured as AppLogger).log(message)
}
