/*
 * Holds the session's current pipeline connection; volatile, so a write is seen by other threads.
 */
package session

import pipeline.PipelineConnection

class ConnectionHolder {
    @Volatile
    var connection: PipelineConnection? = null

    fun current(): PipelineConnection? = connection
}
