/*
 * Keeps airplane-mode state in memory: prepare seeds the package filter once, and applyState is
 * the only writer of airplaneOn.
 */
package app.airplane

import android.content.Context

/** Airplane mode as seen by the assistant session: allowed packages and the last known state. */
class AirplaneModeController(context: Context) {
    /**
     * Holds the application context rather than the one passed in, so an activity given here is
     * not kept alive.
     */
    val appContext: Context = context.applicationContext
    val filter = PackageFilter()
    var pendingCallback: Any? = null
    var pendingRequest: Any? = null
    var airplaneOn = false
        private set
    private var prepared = false

    /** The filter starts from the app's own package. */
    fun prepare() {
        // Repeat calls do nothing. The LinkedHashSet would also drop a duplicate name.
        if (!prepared) {
            filter.items.add(appContext.packageName)
            prepared = true
        }
    }

    fun applyState(on: Boolean) {
        airplaneOn = on
    }

    class PackageFilter {
        val items: MutableCollection<Any?> = LinkedHashSet()
    }
}
