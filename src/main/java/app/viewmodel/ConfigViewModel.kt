package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model.Config

/** The config list: the latest snapshot (categories and configs) and the selected config. */
class ConfigViewModel : ViewModel() {
    /** The latest app.state.ConfigSnapshot. */
    @JvmField val snapshot = MutableLiveData<Any?>()
    @JvmField val selectedConfig = MutableLiveData<Any?>()
    @JvmField val updates = MutableLiveData<Any?>()
    /** ConfigEvent(null) asks the config dialog to close. */
    @JvmField val closeEvent = MutableLiveData<Any?>()
    /** The link the chooser dialog offers to open (null: no dialog). */
    @JvmField val chooserState = MutableLiveData<Any?>()
    /** True once the privacy notice is accepted. */
    @JvmField val privacyState = MutableLiveData<Any?>()

    fun select(config: Config) {
        selectedConfig.value = config
    }
}
