/*
 * Runs an entry's tick through ServiceTask and stops it by cancelling the entry's stored Future.
 * Remaining reads the seconds left from a SharedPreferences-backed Store, where a missing key
 * reads as 0.
 */
package app.ads

import android.content.SharedPreferences
import app.task.CheckUserController
import app.vpn2.ServiceTask

/** Counts the rewarded-ad time of the current entry down, in seconds kept in a store. */
class AdTimer(val remaining: Remaining, val notifier: CheckUserController.Notifier, private val enabled: () -> Boolean = { true }) {
    @Volatile
    var currentEntry: AdEntry? = null

    fun isEnabled(): Boolean = enabled()

    /** Runs the entry's first tick now: with no time left it stops at once. */
    fun start(entry: AdEntry) {
        // Invokes the task directly, so the first tick runs on the caller's thread before start
        // returns.
        ServiceTask(this, 5, entry).invoke()
    }

    fun stop(entry: AdEntry) {
        // cancel(false) lets a tick that is already running finish and only prevents later ones.
        entry.tickHandle?.cancel(false)
        entry.tickHandle = null
        // Identity check: stopping an older entry leaves a newer current entry in place.
        if (currentEntry === entry) currentEntry = null
    }

    class Remaining(val store: Store, val key: String) {
        fun get(): Int = store.getInt(key)
    }

    class Store(private val prefs: SharedPreferences) {
        fun putInt(value: Int, key: String) = prefs.edit().putInt(key, value).apply()

        fun getInt(key: String): Int = prefs.getInt(key, 0)
    }

    companion object {
        const val WARNING_THRESHOLD = 60
    }
}
