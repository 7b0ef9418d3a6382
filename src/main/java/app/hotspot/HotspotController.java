package app.hotspot;

/** Hotspot control the main screen is handed; app.tunnel.HotspotManager is the one that does it. */
public interface HotspotController {
}
