/*
 * Drives AdTimer ticks by hand through ServiceTask index 5. The remaining seconds live in shared
 * preferences under "left", and a stub notifier counts the warnings.
 */
package app.vpn2

import app.ads.AdEntry
import app.ads.AdTimer
import app.events.AppEvent
import app.task.CheckUserController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdTimerTickTest {
    @Test
    fun tickCountsDownWarnsOnceAndStopsAtZero() {
        val app = RuntimeEnvironment.getApplication()
        val remaining = AdTimer.Remaining(AdTimer.Store(app.getSharedPreferences("ads", 0)), "left")
        var warnings = 0
        val timer = AdTimer(remaining, object : CheckUserController.Notifier {
            override fun show(title: CharSequence, text: CharSequence, iconRes: Int, notificationId: Int) { warnings++ }
        })
        val entry = AdEntry(app)
        timer.currentEntry = entry
        // Each tick cancels the follow-up tick the timer schedules, so only these explicit calls
        // advance the count.
        fun tick() = ServiceTask(timer, 5, entry).invoke().also { entry.tickHandle?.cancel(false) }

        // Starting from 61, two ticks leave 59 and raise exactly one warning.
        remaining.store.putInt(61, "left")
        tick()
        tick()
        assertEquals(59, remaining.get())
        assertEquals(1, warnings)
        remaining.store.putInt(1, "left")
        tick()
        tick()
        assertEquals(0, remaining.get())
        assertNull(timer.currentEntry)
        assertEquals(3, shadowOf(app).broadcastIntents.count { it.action == AppEvent.ACTION })
        // Once the entry is cleared at zero, a further tick sends no AppEvent broadcast.
        tick()
        assertEquals(3, shadowOf(app).broadcastIntents.count { it.action == AppEvent.ACTION })
    }
}
