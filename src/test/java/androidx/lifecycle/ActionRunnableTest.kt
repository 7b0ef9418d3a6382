/*
 * Runs action objects through ActionRunnable under Robolectric. The six intent actions must each
 * reach the owner's IntentHandler as their matching event, in list order. The hotspot screen
 * action must record one report and launch the tethering settings screen with enable set.
 */
package androidx.lifecycle

import actions.ActionOwner
import actions.BackAction
import actions.CloseAction
import actions.ConfirmAction
import actions.DismissAction
import actions.OpenAction
import actions.RetryAction
import android.os.Looper
import app.events.Tracker
import app.tunnel.HotspotManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import screen.ScreenModel
import viewmodel.BackEvent
import viewmodel.CloseEvent
import viewmodel.ConfirmEvent
import viewmodel.DismissEvent
import viewmodel.IntentHandler
import viewmodel.OpenEvent
import viewmodel.RetryEvent

@RunWith(RobolectricTestRunner::class)
class ActionRunnableTest {
    @Test
    fun intentActionsReachTheirHandlerAsEvents() {
        val seen = ArrayList<Any>()
        val owner = ActionOwner(object : IntentHandler {
            override fun dispatch(event: Any): Any? = seen.add(event)
        })
        // Kinds pair with actions by position, from 6 for BackAction through 11 for RetryAction.
        listOf(BackAction(owner), CloseAction(owner), ConfirmAction(owner), DismissAction(owner), OpenAction(owner), RetryAction(owner))
            .forEachIndexed { i, action -> ActionRunnable(6 + i, action).invoke() }
        assertEquals(listOf(BackEvent, CloseEvent, ConfirmEvent, DismissEvent, OpenEvent, RetryEvent), seen)
    }

    @Test
    fun hotspotScreenRecordsTheRequestAndOpensTethering() {
        val app = RuntimeEnvironment.getApplication()
        val hotspot = HotspotManager(app)
        // Reading the counter first lets the check demand exactly one new report, whatever earlier
        // tests added.
        val reports = Tracker.reports
        ActionRunnable(3, ScreenModel(hotspot)).invoke()
        // Idling the main looper runs anything the action posted there before the checks read its
        // effects.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(8578, hotspot.requestCode)
        assertEquals(reports + 1, Tracker.reports)
        // nextStartedActivity pops the latest launch that Robolectric recorded for the
        // application.
        val started = shadowOf(app).nextStartedActivity
        assertEquals("com.android.settings.TetherSettings", started.component!!.className)
        assertEquals(true, started.getBooleanExtra("enable", false))
    }
}
