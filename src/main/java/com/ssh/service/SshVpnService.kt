/*
 * Runs the SSH tunnel as a VpnService and registers itself in VpnController.service for its
 * lifetime. A start command without ACTION_STOP republishes state, starts the connection and asks
 * to be recreated if killed. ACTION_STOP and revoke both go through stopVpn.
 */
package com.ssh.service

import android.content.Intent
import android.net.VpnService
import app.tunnel.TunnelController
import app.vpn.VpnController
import logging.CallbackLogger
import notification.TunnelStateReporter

/** The SSH mode's VPN service: holds the tunnel, runs VpnController's connection, stops on ACTION_STOP or revoke. */
class SshVpnService : VpnService() {
    val tunnelLogger = CallbackLogger(VpnController.logger::log)
    /**
     * Built on first use; stopVpn reads value, so a stop before any start still constructs a
     * controller to stop.
     */
    val lazyTunnel: Lazy<TunnelController> = lazy { TunnelController(this, tunnelLogger) }

    override fun onCreate() {
        super.onCreate()
        VpnController.service = this
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == ACTION_STOP) {
            stopVpn()
            return START_NOT_STICKY
        }
        VpnController.publishState()
        VpnController.startDtPoint()
        return START_STICKY
    }

    override fun onRevoke() = stopVpn()

    /** Tunnel processes and descriptor first, then the SSH connection, whose completion stops this service. */
    fun stopVpn() {
        lazyTunnel.value.stop()
        VpnController.stop(::stopSelf)
    }

    override fun onDestroy() {
        TunnelStateReporter(this).cancel()
        // Compared by identity, so a newer instance that is already registered is left in place.
        if (VpnController.service === this) VpnController.service = null
        super.onDestroy()
    }

    companion object {
        const val ACTION_STOP = "com.ssh.service.STOP"
    }
}
