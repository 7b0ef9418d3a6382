/*
 * Drives each prompt dialog fragment of MainActivity through the shared sources it observes.
 * Sources.appConfig supplies the feature flags, colours and version data, and the activity-scoped
 * view models supply notices, error messages, profile events, privacy and chooser state. Each test
 * looks the fragment up after publishing a default config, pushes a value into its source, then
 * checks the resulting dialog and what its buttons start. Single events are posted again to show
 * they are consumed once. Config flags are turned off to show that later events no longer open a
 * dialog.
 */
package app.dialog

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import app.config.AppConfig
import app.event.EventData
import app.model.ErrorDialogEvent
import app.model.NotificationEvent
import app.observe.Sources
import app.presentation.MenuAction
import app.profile.ProfileMessage
import app.status.ConnectionStatus
import app.viewmodel.AppViewModel
import app.viewmodel.ConfigViewModel
import com.quatanix.framework.push.DtFirebaseMessagingService
import com.quatanix.presentation.ui.MainActivity
import event.SingleEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PromptDialogsTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets a freshly set-up activity,
     * which closeActivity destroys again.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity = controller.get()

    @After
    fun closeActivity() {
        controller.destroy()
    }

    /**
     * Extra pairs go last in linkedMapOf, so a repeated key overwrites the default:
     * config("option_enabled" to "false") keeps every other default and turns only that flag off.
     * update_link stays empty unless a test supplies one.
     */
    private fun config(vararg extra: Pair<String, String>) = AppConfig(linkedMapOf(
        "feature_enabled" to "true", "option_enabled" to "true", "dialog_background_color" to "#FFEEEEEE",
        "dialog_text_color" to "#212121", "dialog_accent_color" to "#1565C0", "dialog_button_color" to "#E3F2FD",
        "dialog_button_radius" to "8", "latest_version" to "4.6.2", "update_link" to "", *extra))

    /**
     * The default config is published before the lookup so the fragments see their flags on;
     * single() fails the test when the activity holds no fragment of that type or more than one.
     */
    private inline fun <reified T : Fragment> find(): T {
        Sources.appConfig.value = config()
        return activity.supportFragmentManager.fragments.filterIsInstance<T>().single()
    }

    /**
     * Runs the tasks posted to the main looper so posted dialog and broadcast work has happened
     * before the assertions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun appViewModel(fragment: Fragment) = com.upnetdtunnel.pro.AppGlobals.activityViewModel(fragment, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AppViewModel::class.java)) as AppViewModel

    @Test
    fun notificationShowsTitleHtmlMessageAndImageAndTheConfigFlagGatesIt() {
        val push = Intent().putExtra("gcm.notification.title", "<b>News</b>").putExtra("gcm.notification.body", "Read <i>this</i>")
        // Each call creates the push service with the intent, delivers it as a start command, then
        // idles so the posted work runs.
        fun receive() = Robolectric.buildService(DtFirebaseMessagingService::class.java, push).create().startCommand(0, 1).also { idle() }
        // With option_enabled off, the push must add no notification fragment at all.
        Sources.appConfig.value = config("option_enabled" to "false")
        receive()
        assertTrue(activity.supportFragmentManager.fragments.none { it is NotificationDialogFragment }) // no empty dialog while the flag is off
        Sources.appConfig.value = config()
        receive()
        val fragment = find<NotificationDialogFragment>()
        val notices = appViewModel(fragment).notices.current
        val dialog = fragment.notificationDialog
        // The card colour comes from dialog_background_color; "#FFEEEEEE" parses as the ARGB value
        // 0xFFEEEEEE.
        assertEquals(0xFFEEEEEE.toInt(), dialog.binding.cardView.cardBackgroundColor.defaultColor)
        assertTrue(dialog.isShowing)
        assertEquals("News", dialog.binding.titleText.text.toString())
        assertEquals("Read this", dialog.binding.dialogContentText.text.toString())
        // A push without an image URL leaves the image hidden.
        assertEquals(View.GONE, dialog.binding.image.visibility)
        notices.value = EventData(mapOf("dialog_notification" to NotificationEvent("Pic", "m", "file:///none/a.png")))
        assertEquals(View.VISIBLE, dialog.binding.image.visibility)
        // A new image URL starts a new load target rather than reusing the previous one, which the
        // next notice checks with assertNotSame.
        val first = dialog.imageTarget
        assertNotNull(first)
        notices.value = EventData(mapOf("dialog_notification" to NotificationEvent("Pic 2", "m", "file:///none/b.png")))
        assertNotSame(first, dialog.imageTarget)
        dialog.dismiss()
        // After the dialog is dismissed and the flag turned off, a further notice must not reopen
        // it.
        Sources.appConfig.value = config("option_enabled" to "false")
        notices.value = EventData(mapOf("dialog_notification" to NotificationEvent("Hidden", "m", "")))
        assertFalse(dialog.isShowing)
    }

    @Test
    fun updateDialogComparesTheVersionPartByPart() {
        val fragment = find<UpdateDialogFragment>()
        val dialog = fragment.dialog!!
        // Compared part by part as numbers, 4.6.10 ranks above 4.6.2 because 10 > 2, although
        // plain text order would put it below.
        Sources.appConfig.value = config("latest_version" to "4.6.10", "update_link" to "https://example.org/app")
        assertTrue(dialog.isShowing)
        assertEquals(View.VISIBLE, dialog.binding.primaryButton.visibility)
        // The primary button opens update_link through an ACTION_VIEW intent.
        dialog.binding.primaryButton.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.org/app", opened.dataString)
        // Each value is checked against a showing dialog: the config update must close it for an
        // equal, an older and an empty latest_version.
        for (same in listOf("4.6.2", "4.5.9", "")) {
            dialog.show()
            Sources.appConfig.value = config("latest_version" to same)
            assertFalse(same, dialog.isShowing)
        }
    }

    @Test
    fun errorDialogShowsErrorEventsWhileTheFeatureFlagIsOn() {
        val fragment = find<ErrorDialogFragment>()
        val messages = appViewModel(fragment).messageHolder.message
        messages.value = EventData(mapOf("dialog_error" to ErrorDialogEvent("Oops", "It <b>failed</b>")))
        val dialog = fragment.dialog!!
        assertTrue(dialog.isShowing)
        assertEquals("It failed", dialog.binding.dialogContentText.text.toString())
        // An error event brings no button, so the footer stays hidden.
        assertEquals(View.GONE, dialog.binding.dialogFooter.visibility)
        dialog.dismiss()
        // With feature_enabled off, new error events no longer reopen the dialog.
        Sources.appConfig.value = config("feature_enabled" to "false")
        messages.value = EventData(mapOf("dialog_error" to ErrorDialogEvent("Again", "x")))
        assertFalse(dialog.isShowing)
    }

    @Test
    fun infoDialogShowsProfileMessagesOnceAndHoldsWhileConnecting() {
        val fragment = find<InfoDialogFragment>()
        val vm = appViewModel(fragment)
        val event = SingleEvent(ProfileMessage("Account", "Expires <b>soon</b>"))
        vm.events.value = event
        val dialog = fragment.dialog!!
        assertTrue(dialog.isShowing)
        assertEquals("Account", dialog.binding.titleText.text.toString())
        // While Connecting, the dialog cannot be closed and shows its progress bar; Connected
        // brings the close button back.
        vm.state.status.value = ConnectionStatus.Connecting
        assertEquals(View.GONE, dialog.binding.closeDialogButton.visibility)
        assertEquals(View.VISIBLE, dialog.binding.progressBar.visibility)
        vm.state.status.value = ConnectionStatus.Connected
        dialog.binding.closeDialogButton.performClick()
        idle()
        // Closing the dialog marks the SingleEvent handled, so posting the same event again does
        // not show it a second time.
        assertTrue(event.handled)
        vm.events.value = event
        assertFalse(dialog.isShowing)
    }

    @Test
    fun privacyNoticeShowsUntilAcceptedOnce() {
        val fragment = find<PrivacyDialogFragment>()
        val dialog = fragment.dialog
        assertTrue(dialog.isShowing)
        // Accepting stores true in the ConfigViewModel's privacyState and closes the dialog.
        dialog.binding.primaryButton.performClick()
        val vm = com.upnetdtunnel.pro.AppGlobals.activityViewModel(fragment, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ConfigViewModel::class.java)) as ConfigViewModel
        assertEquals(true, vm.privacyState.value)
        assertFalse(dialog.isShowing)
        // A fresh activity's privacy dialog stays hidden, so the acceptance outlives the first
        // activity.
        val next = Robolectric.buildActivity(MainActivity::class.java).setup() // the acceptance is kept for the next starts
        assertFalse(next.get().supportFragmentManager.fragments.filterIsInstance<PrivacyDialogFragment>().single().dialog.isShowing)
        next.destroy()
    }

    @Test
    fun chooserOffersTheLinkAndOpensItThroughTheSystemChooser() {
        val fragment = find<ChooserDialogFragment>()
        val vm = com.upnetdtunnel.pro.AppGlobals.activityViewModel(fragment, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ConfigViewModel::class.java)) as ConfigViewModel
        // Setting a link in chooserState is what shows the dialog.
        vm.chooserState.value = "https://example.org/help"
        val dialog = fragment.dialog
        assertTrue(dialog.isShowing)
        dialog.binding.primaryButton.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        // The link goes out as a system chooser whose wrapped EXTRA_INTENT carries the URL, and
        // the dialog closes once it is sent.
        assertEquals(Intent.ACTION_CHOOSER, opened.action)
        assertEquals("https://example.org/help", (opened.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.dataString)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun actionDialogShowsOnTheRewardedAdEventOnce() {
        val fragment = find<AdsRewardedDialogFragment>()
        val event = SingleEvent(MenuAction.ShowAdsRewarded)
        appViewModel(fragment).session.status.value = event
        val dialog = fragment.dialog!!
        assertTrue(dialog.isShowing)
        // Showing the dialog consumes the event, so the second post after dismiss leaves it closed
        // even after the looper idles.
        assertTrue(event.handled)
        dialog.dismiss()
        appViewModel(fragment).session.status.value = event
        idle()
        assertFalse(dialog.isShowing)
    }
}
