/*
 * Each run restarts the DTPROTO service's connection by calling runConnectionTask.
 */
package app.vpn

import com.calvadex.service.QuataNixVpnService

/** kind 2: run when the network is back; starts the service's connection again. */
class ServiceRunnable(val service: QuataNixVpnService, val kind: Int) : Runnable {
    override fun run() = service.runConnectionTask()
}
