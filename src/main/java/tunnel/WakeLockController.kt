/*
 * Holds an optional wake lock; release frees it only while held, then forgets it.
 */
package tunnel

import android.os.PowerManager

class WakeLockController(val powerManager: PowerManager) {
    @JvmField var wakeLock: PowerManager.WakeLock? = null

    fun release() {
        wakeLock?.let { if (it.isHeld) it.release() }
        wakeLock = null
    }
}
