/*
 * Holds the activation client, the entered code and a slot for status events.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.remote.ActivationClient

/** Activation screen: the entered code and the status messages of the check. */
class ActivationViewModel(val client: ActivationClient) : ViewModel() {
    val statusEvents = MutableLiveData<Any?>()
    val code = MutableLiveData<String>()

    fun dispatch(intent: TextEntered) {
        // Uses setValue, so dispatch must run on the main thread.
        code.value = intent.text
    }
}
