/*
 * Runnable wrapper that calls setEnabled with the stored flag, so the request can go through an
 * executor such as TaskRunner.
 */
package app.tunnel;

/** Turns the hotspot on or off, off the main thread. */
public final class HotspotToggleTask implements Runnable {
    public final HotspotManager manager;
    public final boolean enable;

    public HotspotToggleTask(HotspotManager manager, boolean enable) {
        this.manager = manager;
        this.enable = enable;
    }

    @Override
    public void run() {
        manager.setEnabled(enable);
    }
}
