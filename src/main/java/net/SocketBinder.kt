/*
 * Turns a false return from protect into an IOException, so binding a socket is a step that can
 * fail.
 */
package net

import bridge.CallbackAdapter
import java.io.IOException
import java.net.Socket

/** Keeps pipeline sockets out of the VPN. */
class SocketBinder(private val protector: CallbackAdapter) {
    fun bind(socket: Socket) {
        if (!protector.protect(socket)) throw IOException("socket protect failed")
    }
}
