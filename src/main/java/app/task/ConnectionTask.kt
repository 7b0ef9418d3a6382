/*
 * Holds a connector that opens sessions, plus two callbacks that each get the originating request:
 * one with the opened session, one with the failure.
 */
package app.task

import app.socket.SocketSession

/** Opens socket sessions through its connector and hands each outcome on. */
class ConnectionTask(
    val connector: Connector,
    val onConnected: (ConnectRequest, SocketSession) -> Unit,
    val onFailed: (ConnectRequest, Throwable) -> Unit
) {
    fun interface Connector {
        fun connect(endpoint: Any?, token: Any?, options: Any?): SocketSession
    }
}
