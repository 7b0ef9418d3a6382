package app.hotspot

import android.content.Context

/** Hotspot control of the main screen (MainScreenDependencies). */
class HotspotController

/** The device network info of the main screen: device.DeviceNetworkInfo. */
class DeviceNetworkInfo(context: Context) : device.DeviceNetworkInfo(context)
