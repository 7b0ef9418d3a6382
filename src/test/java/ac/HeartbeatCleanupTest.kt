/*
 * Runs the heartbeat cleanup over stored sets of dates. Dates other than today are dropped and
 * keys left empty disappear. Today comes from the storage's own formatter, so its format matches
 * the stored entries.
 */
package ac

import org.junit.Assert.assertEquals
import org.junit.Test
import x0.MutablePreferences
import x0.PreferencesKey

class HeartbeatCleanupTest {
    @Test
    fun onlyTodaysHeartbeatsAndTheirCountStay() {
        val storage = t9.HeartbeatStorage()
        val today = storage.formattedDate(System.currentTimeMillis())
        val preferences = MutablePreferences()
        preferences.set(PreferencesKey<Any>("ua1"), setOf("2001-01-01", today))
        preferences.set(PreferencesKey<Any>("ua2"), setOf("2001-01-01"))
        // A starting count of 5 that ends at 1, the one surviving date, shows the count is
        // recomputed rather than decremented.
        preferences.set(t9.HeartbeatStorage.COUNT_KEY, 5L)
        LambdaAdapter(15, storage).invoke(preferences)
        assertEquals(mapOf(PreferencesKey<Any>("ua1") to setOf(today), t9.HeartbeatStorage.COUNT_KEY to 1L), preferences.asMap())

        // Once no dates remain, the count key goes too, leaving an empty map.
        preferences.remove(PreferencesKey<Any>("ua1"))
        LambdaAdapter(15, storage).invoke(preferences)
        assertEquals(emptyMap<Any, Any>(), preferences.asMap())
    }
}
