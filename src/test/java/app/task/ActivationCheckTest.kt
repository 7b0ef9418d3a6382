/*
 * Runs activation and user checks against the intercepted account API from ApiTestBase. The
 * activation case is invoked through TaskLambda with a PendingUiAction completion. User checks go
 * through CheckUserController and are read back from the UserEvent broadcasts it sends.
 */
package app.task

import android.os.Looper
import app.config.AccountApi
import app.config.ApiTestBase
import app.config.CredentialStore
import app.ui.PendingUiAction
import app.viewmodel.ActivationViewModel
import events.UserEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActivationCheckTest : ApiTestBase() {
    /** The licence server refuses: no success message, yet the completion runs. */
    @Test
    fun refusedActivationPostsNoMessageButRunsCompletion() {
        val viewModel = ActivationViewModel(AccountApi(intercepted, CredentialStore(mmkv)))
        var completed = false
        // Case 14 runs the activation on the view model, with the PendingUiAction as its
        // completion.
        TaskLambda(viewModel, 14, PendingUiAction { completed = true }).invoke()
        // The answer is delivered on the main looper, so the looper is idled before checking.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(completed)
        assertNull(viewModel.statusEvents.value)
    }

    @Test
    fun checkUserAnswerComesFromTheAccountServer() {
        val controller = CheckUserController(object : CheckUserController.Notifier {
            override fun show(title: CharSequence, text: CharSequence, iconRes: Int, notificationId: Int) {}
        }, { throw AssertionError("stopped") }, { true })
        val api = AccountApi(intercepted, CredentialStore(mmkv))
        for ((id, user) in listOf(1 to "alice", 2 to "nobody")) {
            controller.check(CheckUserRequest(id, context, true), api, user)
            // Each check finishes when pendingRequest clears; polling every 20 ms while idling the
            // main looper delivers the posted answer before the next check starts.
            while (controller.pendingRequest != null) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        }
        // alice's usage arrives as used/limit, and the unknown user's failure carries the status
        // code and message from the server.
        assertEquals(listOf("CheckUserResult=1024/4096", "CheckUserFailed=NOT_FOUND: unknown user"),
            shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.filter { it.action == UserEvent.ACTION }
                .map { it.getStringExtra("event") + "=" + it.getStringExtra("payload") })
    }
}
