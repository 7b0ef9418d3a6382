/*
 * Routes the VPN consent outcome: a grant starts the activity's selected config, and a refusal
 * goes to MainActivityConsumer kind 1 with false.
 */
package com.quatanix.presentation.ui

/** Receives the VPN permission result (MainActivityConsumer kind 0). */
class VpnPermissionResult(private val activity: MainActivity) {
    fun onGranted() = activity.startSelectedConfig()

    /** A refused consent says so, as MainActivityConsumer kind 1 does. */
    fun onDenied() = app.handlers.MainActivityConsumer(activity, 1).onActivityResult(false)
}
