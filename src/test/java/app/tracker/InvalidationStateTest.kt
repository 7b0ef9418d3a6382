/*
 * Checks the per-table version array kept by InvalidationState and how TableVersionCollector turns
 * version changes into the names of changed tables. It also checks which updates replace the state
 * that InvalidationState holds.
 */
package app.tracker

import app.state.StateActive
import app.state.StateConstants
import app.state.StateStale
import app.state.StateUnchanged
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import kotlin.jvm.internal.Ref

class InvalidationStateTest {
    @Test
    fun versionsBumpOnlyInvalidatedTablesAndCollectorReportsChangedNames() = runBlocking {
        val state = InvalidationState(3)
        val emitted = ArrayList<Set<String>>()
        // Name "a" watches table 2 and "b" watches table 0. The empty ref holds the versions seen
        // at the previous emit, so the first emit reports every name.
        val collector = TableVersionCollector(Ref.ObjectRef(), FlowCollector { emitted.add(it) },
            arrayOf("a", "b"), intArrayOf(2, 0))
        collector.emit(state.state.value)
        // Index 7 lies past the three tables and leaves the array as it is, while table 2 goes
        // from 0 to 1.
        state.incrementVersions(setOf(2, 7))
        assertArrayEquals(intArrayOf(0, 0, 1), state.state.value as IntArray)
        collector.emit(state.state.value)
        state.incrementVersions(setOf(1))
        // No name maps to table 1, so this emit adds nothing to emitted.
        collector.emit(state.state.value)
        assertEquals(listOf(setOf("a", "b"), setOf("a")), emitted)
    }

    @Test
    fun stateReplacementRules() {
        val state = InvalidationState()
        assertSame(StateConstants.Initial, state.getCurrentState())
        val active = StateActive(5)
        state.updateState(active)
        // An equal-numbered active state leaves the held instance in place. StateStale(6) then
        // replaces it, but StateUnchanged(9) does not, despite its larger number.
        state.updateState(StateActive(5))
        assertSame(active, state.getCurrentState())
        val newer = StateStale(6)
        state.updateState(newer)
        state.updateState(StateUnchanged(9))
        assertSame(newer, state.getCurrentState())
    }
}
