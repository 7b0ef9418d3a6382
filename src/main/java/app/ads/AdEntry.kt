/*
 * Mutable per-session state; its fields are volatile so other threads see each write at once.
 */
package app.ads

import android.content.Context

/** One rewarded-ad time session; ticks broadcast on its channel. */
class AdEntry(val channel: Context) {
    @Volatile
    var warningShown = false

    @Volatile
    var tickHandle: java.util.concurrent.Future<*>? = null
}
