/*
 * Plain value holders for one SSH connection. SshParams carries the settings of a start.
 * ParsedProfile pairs those settings with helper objects and a flags word. ConnectionModel keeps
 * the resolved host, credentials and UDP gateway endpoint together with that profile, and its
 * enabled property just mirrors useUdpGw.
 */
package a3

import b9.Handler
import be.AddressIndex
import com.core.vpn.VpnMode
import sa.ContextTask

/** The checked SSH settings of one start. */
data class SshParams(
    val name: String,
    val mode: VpnMode,
    val useUdpGw: Boolean,
    val host: String,
    val port: Int,
    val username: String,
    val password: String,
    val payload: String?,
    val udpgw: String,
    val sshCert: String,
    val sni: String?,
    val tlsVersion: String?,
    val proxyHost: String?,
    val proxyPort: Int?,
)

/**
 * Server name and TLS version kept as a pair; either may be null.
 */
data class TlsConfig(val sni: String?, val tlsVersion: String?)

/** The params with the helpers that the connection uses: TLS socket factory, server-name resolver, route filter. */
class ParsedProfile(
    val params: SshParams,
    val serverTlsPinning: List<*>,
    val tlsPinning: ContextTask,
    val dnsOverride: AddressIndex,
    val trafficRoute: Handler,
    val flags: Int,
)

/** Resolved SSH connection settings kept on SshVpnConnection.model. */
data class ConnectionModel(
    val name: String,
    val useUdpGw: Boolean,
    val host: String,
    val port: Int,
    val username: String,
    val password: String,
    val payload: String?,
    val udpgwEndpoint: String,
    val profile: ParsedProfile,
) {
    /** A core-library connection: its stop resets the core library (TaskLambda 12). */
    val enabled: Boolean get() = useUdpGw
}
