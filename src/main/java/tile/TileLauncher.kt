/*
 * Starts or stops the VPN service from the tile by sending intents. Starting needs a selected
 * profile and prior VPN consent, and each missing check throws IllegalStateException rather than
 * asking the user.
 */
package tile

import action.ServiceAction
import android.content.Context
import android.content.Intent
import android.net.VpnService
import app.config.CredentialStore
import com.calvadex.service.QuataNixVpnService

/** Starts the VPN service with the active profile and the login as it stands (the credential store), or stops it. */
class TileLauncher(private val repository: ProfileRepository, private val credentials: CredentialStore) {
    fun start(context: Context) {
        val config = repository.activeConfig ?: throw IllegalStateException("No profile selected")
        // prepare returns an Intent while consent is still missing and null once it is granted.
        if (VpnService.prepare(context) != null) throw IllegalStateException("VPN permission not granted")
        val login = credentials.credentials
        // A missing username or password becomes an empty string; the extra carries the result of
        // withLogin, not the stored config.
        context.startService(Intent(context, QuataNixVpnService::class.java).putExtra("vpn_config", config.withLogin(login.username ?: "", login.password ?: "")))
    }

    fun stop(context: Context) {
        // Stopping sends the Stop action to the same service rather than calling stopService.
        context.startService(Intent(context, QuataNixVpnService::class.java).setAction(ServiceAction.Stop.action))
    }
}
