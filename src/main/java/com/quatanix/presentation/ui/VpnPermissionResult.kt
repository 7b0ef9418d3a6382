package com.quatanix.presentation.ui

/** Receives the VPN permission result (MainActivityConsumer kind 0). */
class VpnPermissionResult(private val activity: MainActivity) {
    fun onGranted() {
        // TODO("issue: start"): start the VPN service for the selected config
    }

    fun onDenied() {
    }
}
