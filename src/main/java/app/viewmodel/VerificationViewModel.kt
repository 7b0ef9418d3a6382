/*
 * Wraps a Boolean verifier: checkGenuine runs it on the calling thread and returns its answer;
 * statusEvents carries status events.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Genuine-copy check; [verifier] asks the licence server, which may refuse. */
class VerificationViewModel(private val verifier: () -> Boolean) : ViewModel() {
    val statusEvents = MutableLiveData<Any?>()

    fun checkGenuine(): Boolean = verifier()
}
