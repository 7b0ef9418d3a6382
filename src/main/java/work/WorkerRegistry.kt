/*
 * Each registry owns a single-thread executor that it creates when constructed.
 */
package work

import java.util.concurrent.Executors

/** kind 28: the service's worker; kind 24: the pipeline's. */
class WorkerRegistry(val kind: Int) {
    val executor: Any = Executors.newSingleThreadExecutor()
}
