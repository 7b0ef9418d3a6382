/*
 * Turns menu requests into system settings screens, and clears the cache when a CleanAppRequest is
 * posted to events.
 */
package app.viewmodel

import android.app.Application
import android.content.Intent
import android.provider.Settings
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/** The device-actions menu's requests: system screens to open, and the clean-app event it carries out. */
class ActionsViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField val events = MutableLiveData<Any?>()
    private val cleaner = Observer<Any?> { if (it is CleanAppRequest) clean() }

    init {
        // observeForever has no lifecycle owner, so onCleared must remove the observer, or it
        // stays registered on events.
        events.observeForever(cleaner)
    }

    fun dispatch(request: Any) {
        // Requests are matched against the singleton instances; any other request returns with no
        // effect.
        val action = when (request) {
            OpenApnSettings.INSTANCE -> Settings.ACTION_APN_SETTINGS
            OpenNetworkSettings.INSTANCE -> Settings.ACTION_WIRELESS_SETTINGS
            OpenBatteryOptimization.INSTANCE -> Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS
            else -> return
        }
        // The application context is not an Activity, so NEW_TASK is needed to start a screen from
        // it.
        getApplication<Application>().startActivity(Intent(action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Deletes the app's cached files. */
    private fun clean() {
        // listFiles gives null when the directory cannot be listed, and then nothing happens. The
        // cache directory itself is kept.
        getApplication<Application>().cacheDir.listFiles()?.forEach { it.deleteRecursively() }
    }

    override fun onCleared() {
        events.removeObserver(cleaner)
    }
}
