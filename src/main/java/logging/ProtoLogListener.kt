/*
 * Forwards every log line to sink unfiltered, unlike the guarded status listener.
 */
package logging

import libDTProto.LogListener

class ProtoLogListener(private val sink: (String) -> Unit) : LogListener {
    override fun onLog(message: String) = sink(message)
}
