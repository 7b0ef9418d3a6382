/*
 * Turns a saved Config and the typed login into a running VPN. Configs with mode DTPROTO go to the
 * DTPROTO service as a VpnConfig extra. Every other mode becomes a VpnRequest for VpnController,
 * with modes outside sshModes wrapped as CustomMode. started records the last config, and stop
 * signals both paths because either one may be running.
 */
package app.vpn

import android.content.Context
import android.content.Intent
import app.config.CredentialStore
import app.model.Config
import com.calvadex.service.QuataNixVpnService
import com.core.vpn.CustomMode
import com.core.vpn.DirectMode
import com.core.vpn.ProxyMode
import com.core.vpn.TlsMode
import com.core.vpn.TlsProxyMode
import com.core.vpn.VpnRequest
import ipc.IpcCommand
import model.Credentials
import org.koin.java.KoinJavaComponent
import vpn.VpnConfig

/** Starts the VPN for the selected config with the typed login: DTPROTO through QuataNixVpnService, the SSH modes through VpnController. */
object SelectedConfigStarter {
    /**
     * Mode names missing from this map fall back to CustomMode in start.
     */
    private val sshModes = mapOf("DIRECT" to DirectMode, "PROXY" to ProxyMode, "TLS" to TlsMode, "TLS_PROXY" to TlsProxyMode)

    /**
     * A missing username or password becomes an empty string; an empty sni or tlsVersion becomes
     * null.
     */
    fun vpnConfig(config: Config, login: Credentials) = VpnConfig(
        config.name, config.host, config.port, login.username ?: "", login.password ?: "", config.protocol,
        config.hostHeader, config.sni.ifEmpty { null }, config.tlsVersion.ifEmpty { null }, config.payload
    )

    /** The tile starts QuataNixVpnService with the active profile: the selected DTPROTO config, else none. */
    fun select(config: Config?, login: Credentials, profiles: tile.ProfileRepository) {
        // A null or non-DTPROTO config clears the tile's profile.
        profiles.activeConfig = config?.takeIf { it.mode == "DTPROTO" }?.let { vpnConfig(it, login) }
    }

    /** The config started last: the server that NetworkStateMonitor pings while connected. */
    @Volatile @JvmField var started: Config? = null

    fun start(context: Context, config: Config, login: Credentials) {
        // Set before either branch, so it names this config even if the start then throws.
        started = config
        if (config.mode == "DTPROTO") {
            context.startService(Intent(context, QuataNixVpnService::class.java).putExtra("vpn_config", vpnConfig(config, login)))
            return
        }
        // An empty payload becomes null. udpServers "x,,y" becomes [x, y]: blank entries are
        // dropped but the others are not trimmed. A proxy port of 0 or below becomes null.
        val request = VpnRequest(
            sshModes[config.mode] ?: CustomMode(config.mode), config.host, config.port, config.name, login.username,
            login.password, config.payload.ifEmpty { null }, config.udpServers.split(',').filter { it.isNotBlank() },
            config.sni, config.tlsVersion, null, config.proxyHost, config.proxyPort.takeIf { it > 0 }
        )
        VpnController.start(context, request, emptyList<Any>())
    }

    /** Starts ConfigViewModel's selected config with the typed login; with none selected it throws. */
    fun startSelected(context: Context, selected: Any?) = start(context, selected as Config? ?: throw IllegalStateException(),
        KoinJavaComponent.get<CredentialStore>(CredentialStore::class.java).credentials)

    /** Stops whichever service runs: the SSH one directly, QuataNixVpnService through its IPC Stop. */
    fun stop(context: Context) {
        // When service is null only the IPC Stop is sent; the Stop goes out on every call.
        VpnController.service?.stopVpn()
        IpcCommand.Stop.send(context, "")
    }
}
