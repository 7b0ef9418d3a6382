package app.task

import android.os.Looper
import app.config.AccountApi
import app.config.ApiTestBase
import app.config.CredentialStore
import app.ui.PendingUiAction
import app.viewmodel.ActivationViewModel
import org.junit.Assert.assertNull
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
        TaskLambda(viewModel, 14, PendingUiAction { completed = true }).invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(completed)
        assertNull(viewModel.statusEvents.value)
    }
}
