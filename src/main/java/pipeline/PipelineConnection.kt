/*
 * Chains the stages into one socket under a lock and keeps the outermost socket for close.
 */
package pipeline

import bridge.CallbackAdapter
import hop.Hop
import java.net.Socket
import stages.Stage

/** The built pipeline: open() runs every stage over its hop; close() closes what it opened. */
class PipelineConnection(private val hops: List<Hop>, private val stages: List<Stage>, private val logger: CallbackAdapter) {
    private var socket: Socket? = null

    @Synchronized
    fun open(): Socket {
        var s: Socket? = null
        // Each stage gets the previous socket (null for the first) and the hop at its index; with
        // no stages, s stays null and the !! throws.
        for (i in stages.indices) s = stages[i].open(s, hops[i])
        logger.log("pipeline open: ${stages.size} stages")
        socket = s
        return s!!
    }

    @Synchronized
    fun close() {
        socket?.close()
        socket = null
    }
}
