/*
 * A no-argument function object that, when invoked, sets the hotspot to the state fixed at
 * construction.
 */
package store

import app.tunnel.HotspotManager

/** Run on the main thread: turns the hotspot on or off. */
class StoreUpdateTask(private val store: HotspotManager, private val enable: Boolean) : () -> Unit {
    override fun invoke() = store.setEnabled(enable)
}
