/*
 * Holds one immutable local address string; the no-argument constructor delegates with an empty
 * string.
 */
package app.device;

/** The device's local address, shown in the local IP card. */
public final class DeviceInfo {
    public final String localIp;

    public DeviceInfo() {
        this("");
    }

    public DeviceInfo(String localIp) {
        this.localIp = localIp;
    }
}
