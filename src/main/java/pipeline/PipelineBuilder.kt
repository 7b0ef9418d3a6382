/*
 * Collects hops and stages in parallel lists, and build copies both. Entries must be added in
 * pairs, since the connection matches them by index.
 */
package pipeline

import bridge.CallbackAdapter
import hop.Hop
import stages.Stage
import transport.TransportContext
import work.WorkerRegistry

/** Pairs each stage with the hop added at the same place: socket, then TLS, then HTTP payload. */
class PipelineBuilder(val registry: WorkerRegistry, val context: TransportContext, val logger: CallbackAdapter) {
    val hops = ArrayList<Hop>()
    val stages = ArrayList<Stage>()

    fun build(): PipelineConnection = PipelineConnection(hops.toList(), stages.toList(), logger)
}
