package ac

import org.junit.Assert.assertEquals
import org.junit.Test
import x0.b_2
import x0.e_2

class HeartbeatCleanupTest {
    @Test
    fun onlyTodaysHeartbeatsAndTheirCountStay() {
        val storage = t9.i()
        val today = storage.b(System.currentTimeMillis())
        val preferences = b_2()
        preferences.d(e_2<Any>("ua1"), setOf("2001-01-01", today))
        preferences.d(e_2<Any>("ua2"), setOf("2001-01-01"))
        preferences.d(t9.i.c, 5L)
        LambdaAdapter(15, storage).invoke(preferences)
        assertEquals(mapOf(e_2<Any>("ua1") to setOf(today), t9.i.c to 1L), preferences.a())

        preferences.c(e_2<Any>("ua1"))
        LambdaAdapter(15, storage).invoke(preferences)
        assertEquals(emptyMap<Any, Any>(), preferences.a())
    }
}
