package tile

import action.ServiceAction
import android.content.Context
import android.content.Intent
import android.net.VpnService
import com.calvadex.service.QuataNixVpnService

/** Starts the VPN service with the active profile, or stops it. */
class TileLauncher(private val repository: ProfileRepository) {
    fun start(context: Context) {
        val config = repository.activeConfig ?: throw IllegalStateException("No profile selected")
        if (VpnService.prepare(context) != null) throw IllegalStateException("VPN permission not granted")
        context.startService(Intent(context, QuataNixVpnService::class.java).putExtra("vpn_config", config))
    }

    fun stop(context: Context) {
        context.startService(Intent(context, QuataNixVpnService::class.java).setAction(ServiceAction.Stop.action))
    }
}
