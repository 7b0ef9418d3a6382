/*
 * Collects a settings flow by writing each emitted value into the shared AtomicReference, so after
 * each emission it holds the newest one.
 */
package app.settings

import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.atomic.AtomicReference

/** Keeps each settings value the DataStore emits in the holder's lastValue. */
class SettingsCollector(private val sink: AtomicReference<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        sink.set(value)
    }
}
