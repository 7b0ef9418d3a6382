package app.hotspot;

/** The device's network info as the main screen is handed it; device.DeviceNetworkInfo is the one. */
public interface DeviceNetworkInfo {
}
