/*
 * Checks that stopping TunnelManager ends a live child process and its reader thread, and then
 * empties activeTunnel.
 */
package app.tunnel

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TunnelManagerTest {
    @Test
    fun stopEndsTheTunnelProcessAndClearsTheSlot() {
        val tunnel = TunnelManager()
        val process = ProcessBuilder("sleep", "30").start()
        // The reader sleeps for 30 s, so it can only end within the 5 s join if it is interrupted.
        // Because it is a daemon, it cannot keep the JVM running if it survives.
        val reader = Thread { Thread.sleep(30_000) }.apply { isDaemon = true; start() }
        tunnel.activeTunnel = TunnelHandle(process, reader)
        tunnel.stop()
        assertTrue(process.waitFor(5, TimeUnit.SECONDS))
        reader.join(5_000)
        assertEquals(false, reader.isAlive)
        assertEquals(null, tunnel.activeTunnel)
    }
}
