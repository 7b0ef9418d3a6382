package sync

import app.events.Tracker

/** Reports a hotspot enable request (app.events.Tracker). */
object SyncManager {
    @JvmStatic
    fun refresh() = Tracker.report()
}
