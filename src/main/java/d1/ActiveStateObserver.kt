/*
 * Only kind 1 reacts, and only to exactly Boolean false; null, true or other kinds leave the
 * observer registered. Kind 1 needs captured to be a ConfigClickTracker.
 */
package d1

import androidx.lifecycle.Observer
import tracking.ConfigClickTracker

/** Merged observer; kind 1 stops watching the tracker's active state once it turns false. */
class ActiveStateObserver(@JvmField val kind: Int, @JvmField val captured: Any?) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (kind == 1 && value == false) {
            (captured as ConfigClickTracker).activeState.removeObserver(this)
        }
    }
}
