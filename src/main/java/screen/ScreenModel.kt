package screen

import app.tunnel.HotspotManager

/** A screen with the hotspot controls: ActionRunnable 3 records request code 8578 and turns the hotspot on. */
class ScreenModel(@JvmField val store: HotspotManager)
