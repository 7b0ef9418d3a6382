package app.config;

import device.DeviceNetworkInfo;

import pc.j_2;

/**
 * Holds a single DeviceNetworkInfo; ConfigRepositoryV3 keeps it as configFilter.
 */
public final class DeviceNetworkHolder {
    public final DeviceNetworkInfo deviceNetworkInfo;

    public DeviceNetworkHolder(DeviceNetworkInfo deviceNetworkInfo) {
        j_2.e("deviceNetworkInfo", deviceNetworkInfo);
        this.deviceNetworkInfo = deviceNetworkInfo;
    }
}
