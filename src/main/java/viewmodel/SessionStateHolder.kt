/*
 * post hands the state to postValue, which delivers it later on the main thread, and when the
 * snapshot is null it calls load(true) at once, without waiting for that delivery.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import app.viewmodel.ConfigViewModel

/** A config list state; snapshot null: nothing loaded. */
class SessionState(@JvmField val snapshot: Any?)

/** ConfigViewModel.state: post() keeps the state, and a state with nothing loaded loads the list again past the cache. */
class SessionStateHolder(private val viewModel: ConfigViewModel) : MutableLiveData<SessionState>() {
    fun post(state: SessionState) {
        postValue(state)
        if (state.snapshot == null) viewModel.load(true)
    }
}
