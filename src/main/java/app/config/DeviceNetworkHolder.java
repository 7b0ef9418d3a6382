/*
 * Holds one DeviceNetworkInfo in a final field; the constructor rejects null.
 */
package app.config;

import device.DeviceNetworkInfo;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceNetworkHolder {
    public final DeviceNetworkInfo deviceNetworkInfo;

    public DeviceNetworkHolder(DeviceNetworkInfo deviceNetworkInfo) {
        Intrinsics.checkNotNullParameter(deviceNetworkInfo, "deviceNetworkInfo");
        this.deviceNetworkInfo = deviceNetworkInfo;
    }
}
