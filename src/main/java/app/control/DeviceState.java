/*
 * Immutable pair of boxed flags; callers must check for null before unboxing, because unboxing
 * null throws NullPointerException.
 */
package app.control;

/** Hotspot and airplane-mode state of the device (null: not known yet). */
public final class DeviceState {
    public final Boolean hotspotOn;
    public final Boolean airplaneModeOn;

    public DeviceState(Boolean hotspotOn, Boolean airplaneModeOn) {
        this.hotspotOn = hotspotOn;
        this.airplaneModeOn = airplaneModeOn;
    }
}
