/*
 * View model with three LiveData fields, all empty until set: the UI state, the status text and
 * the connection flag.
 */
package app.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ConnectionViewModel : ViewModel() {
    val uiState = MutableLiveData<Any?>()
    val statusText = MutableLiveData<String>()
    val isConnected = MutableLiveData<Boolean>()
}
