/*
 * invoke decides with two values: the local connected flag, set only after the TUN has started,
 * and session.state, where STOPPED marks a stop made from another thread. Any failure before the
 * TUN is up, whether in login, the SOCKS bind or tunnel creation, therefore counts as never
 * connected. Errors are logged and broadcast to the app only while the session has not been
 * stopped.
 */
package g4

import app.notification.SshVpnConnection
import app.vpn.VpnController
import com.jcraft.jsch.JSchException
import com.ssh.service.SshVpnService
import com.upnetdtunnel.pro.R
import config.TunnelConfig
import gb.SshSession
import gb.SshState
import v4.Signals

/**
 * Merged worker bodies; kind 1 runs one SSH session: login and SOCKS port, then the TUN and its
 * daemons, Connected, and SOCKS service until it stops. A session that drops after connecting
 * asks for a reconnect; one that never connected leaves the state Disconnected for the watchdog,
 * unless the server refused the login: then the service stops as on Stop and the app is told AuthFailed last.
 */
class RunTask(private val session: SshSession, private val connection: SshVpnConnection, private val service: SshVpnService, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        if (kind != 1) return Unit
        val model = connection.model
        var connected = false
        try {
            session.connect(service::protect, service.resources.getInteger(R.integer.ssh_socks_port))
            // connect can return normally in STOPPED when stop ran during login; nothing is
            // emitted then.
            if (session.state != SshState.CONNECTED) return Unit
            val dns = service.resources.getStringArray(R.array.ssh_dns_servers).toList()
            val config = TunnelConfig(dns, model.name, true, session.socksPort, model.udpgwEndpoint)
            // check throws IllegalStateException, which the catch below handles like a login error
            // while connected is still false.
            check(service.lazyTunnel.value.start(config)) { "The VPN interface could not be created" }
            connected = true
            VpnController.stateNotifier.emit(Signals.connected)
            VpnController.publishState()
            session.serve()
        } catch (e: Exception) {
            if (session.state != SshState.STOPPED) {
                VpnController.logger.error("SSH: ${e.message ?: e}")
                ipc.IpcCommand.Error.broadcast(service, e.message ?: "$e")
                if (e is JSchException && e.message.orEmpty().startsWith("Auth fail")) {
                    // The return skips the cleanup below, so stopped is never emitted after the
                    // callback's authFailed.
                    VpnController.stop { VpnController.stateNotifier.emit(Signals.authFailed); service.stopSelf() }
                    return Unit
                }
            }
        }
        if (session.state == SshState.STOPPED || !connection.running) return Unit
        // Closes the listener and the SSH session before a reconnect opens new ones.
        session.stop()
        if (connected) {
            session.onReconnect?.invoke()
        } else {
            VpnController.stateNotifier.emit(Signals.stopped)
            VpnController.publishState()
        }
        return Unit
    }
}
