package session

import vpn.CdnEntry

/** Checked tunnel settings built from a VpnConfig and its CDN list. */
class TunnelSpec(val profile: Profile, val server: Server, val cdns: List<CdnEntry>) {
    class Profile(val name: String)

    class Server(
        val host: String, val port: Int, val username: String, val password: String, val protocol: String,
        val hostHeader: String, val sni: String?, val tlsVersion: String?, val payload: String
    )
}
