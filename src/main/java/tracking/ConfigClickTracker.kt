/*
 * Groups what config-click logging needs; selectedConfig is a function, so each read gets the
 * current selection.
 */
package tracking

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

/** Logs config clicks (ac.LambdaAdapter kind 8) for the config that selectedConfig gives. */
class ConfigClickTracker(
    @JvmField val context: Context,
    @JvmField val lifecycleOwner: LifecycleOwner,
    @JvmField val selectedConfig: () -> Any?,
) {
    /**
     * Holds no value until one is set or posted.
     */
    @JvmField val activeState = MutableLiveData<Boolean>()
}
