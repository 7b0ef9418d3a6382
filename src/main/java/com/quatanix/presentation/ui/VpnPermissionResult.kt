package com.quatanix.presentation.ui

/** Receives the VPN permission result (MainActivityConsumer kind 0). */
class VpnPermissionResult(private val activity: MainActivity) {
    fun onGranted() = activity.startSelectedConfig()

    fun onDenied() {
    }
}
