/*
 * Tests how SamplingSettings picks a rate from a local and a remote source, and how SettingsHolder
 * reads the flow of a DataStore.
 */
package app.settings

import androidx.datastore.core.DataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.concurrent.atomic.AtomicReference

class SamplingSettingsTest {
    /**
     * A fake source whose state can change between calls and which counts its observe calls.
     */
    private class Source(override var state: Double?) : SettingSource<Double> {
        var observed = 0
        override suspend fun observe() {
            observed++
        }
    }

    @Test
    fun overrideInRangeWinsElseRemoteElseOne() = runBlocking {
        val local = Source(0.25)
        val remote = Source(0.5)
        val settings = SamplingSettings(local, remote)
        // Local 0.25 is in range and wins. Local 1.5 is out of range, so remote 0.5 is used. With
        // remote also null, the rate falls back to 1.0.
        assertEquals(0.25, settings.samplingRate(), 0.0)
        local.state = 1.5
        assertEquals(0.5, settings.samplingRate(), 0.0)
        remote.state = null
        assertEquals(1.0, settings.samplingRate(), 0.0)
        // resolveRate observes each source exactly once.
        settings.resolveRate()
        assertEquals(1, local.observed)
        assertEquals(1, remote.observed)
    }

    @Test
    fun fetchTakesFirstValueAndObserveKeepsLast() = runBlocking {
        val store = object : DataStore<Any?> {
            // fetchSettings returns the first emitted value, "a", while observeSettings collects
            // the whole flow and keeps the last, "b"; updateData is never called here.
            override val data: Flow<Any?> = flowOf("a", "b")
            override suspend fun updateData(transform: suspend (t: Any?) -> Any?): Any? = throw UnsupportedOperationException()
        }
        val holder = SettingsHolder(store, AtomicReference())
        assertEquals("a", holder.fetchSettings())
        holder.observeSettings()
        assertEquals("b", holder.lastValue.get())
    }
}
