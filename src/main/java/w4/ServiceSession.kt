/*
 * attach starts a daemon Timer named SshWatchdog that first runs 15 seconds after the call and
 * then every 15 seconds. Each run calls restart only when the state is Disconnected and networkUp
 * returns exactly true.
 */
package w4

import com.ssh.service.SshVpnService
import vpn.VpnConnectionState
import java.util.Timer
import kotlin.concurrent.schedule

/** The service side of the SSH connection: a watchdog that restarts a dropped connection while a network is up. */
class ServiceSession(
    private val state: () -> VpnConnectionState,
    private val service: () -> SshVpnService,
    private val restart: () -> Unit,
    private val networkUp: (Any?) -> Any?,
) {
    var watchdog: Timer? = null

    fun attach(service: SshVpnService) {
        watchdog = Timer("SshWatchdog", true).apply {
            schedule(PERIOD_MS, PERIOD_MS) {
                // A null or non-Boolean result from networkUp counts as no network, because the
                // check compares the result with true.
                if (state() == VpnConnectionState.Disconnected && networkUp(this@ServiceSession.service()) == true) restart()
            }
        }
    }

    private companion object {
        const val PERIOD_MS = 15000L
    }
}
