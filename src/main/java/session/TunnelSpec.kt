/*
 * Validates a VpnConfig and copies its fields into an immutable tunnel description, keeping the
 * CDN list as given. Only fromConfig checks anything; the constructor accepts any values.
 */
package session

import vpn.CdnEntry
import vpn.VpnConfig

/** Checked tunnel settings built from a VpnConfig and its CDN list. */
class TunnelSpec(val profile: Profile, val server: Server, val cdns: List<CdnEntry>) {
    class Profile(val name: String)

    class Server(
        val host: String, val port: Int, val username: String, val password: String, val protocol: String,
        val hostHeader: String, val sni: String?, val tlsVersion: String?, val payload: String
    )

    companion object {
        /** Checks a VpnConfig and builds its TunnelSpec. */
        fun fromConfig(config: VpnConfig, cdns: List<CdnEntry>): TunnelSpec {
            require(config.host.isNotBlank()) { "host is empty" }
            // Both ends are valid: 1 and 65535 pass, while 0 or 70000 throw
            // IllegalArgumentException with the port in the message.
            require(config.port in 1..65535) { "port out of range: ${config.port}" }
            // A null or empty SNI needs no TLS version; an SNI such as "a.test" with a null
            // tlsVersion fails.
            require(config.sni.isNullOrEmpty() || config.tlsVersion != null) { "TLS version required with an SNI" }
            val server = Server(
                config.host, config.port, config.username, config.password, config.protocol,
                config.hostHeader, config.sni, config.tlsVersion, config.payload
            )
            return TunnelSpec(Profile(config.name), server, cdns)
        }
    }
}
