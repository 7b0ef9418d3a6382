/*
 * Routes activity results for MainActivity through one callback class, where kind decides how the
 * result is read. An ActivityResult code goes to the current screen, and a false Boolean shows an
 * error message. Any other kind sends a VoiceInteraction command.
 */
package app.handlers

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.quatanix.presentation.ui.MainActivity

import ipc.IpcCommand

import localization.StringKey
import localization.Strings

import viewmodel.MessageLevel
import viewmodel.UserMessage

class MainActivityConsumer(val activity: MainActivity, val kind: Int) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                val resultCode = (result as ActivityResult).resultCode
                // resultHandler.value is read on every result, so onGranted or onDenied goes to
                // whichever screen it holds at that moment.
                val currentScreen = activity.resultHandler.value
                // Other codes are ignored.
                when (resultCode) {
                    Activity.RESULT_OK -> currentScreen.onGranted()
                    Activity.RESULT_CANCELED -> currentScreen.onDenied()
                    else -> {}
                }
            }
            1 -> {
                val granted = result as Boolean
                // A true result returns with no message, so the error shows only for false.
                if (granted) return
                val presenter = activity.messagePresenter.value
                val message = UserMessage(
                    Strings.get(StringKey.PermissionDenied).text as String,
                    MessageLevel.Error,
                )
                presenter.show(message)
            }
            else -> {
                // The cast only checks the result type; the result's code and data are not used.
                result as ActivityResult
                IpcCommand.VoiceInteraction.send(activity, "")
            }
        }
    }
}
