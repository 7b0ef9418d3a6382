package app.task

import app.socket.SocketSession

/** Opens socket sessions through its connector. */
class ConnectionTask(val connector: Connector) {
    fun interface Connector {
        fun connect(endpoint: Any?, token: Any?, options: Any?): SocketSession
    }
}
