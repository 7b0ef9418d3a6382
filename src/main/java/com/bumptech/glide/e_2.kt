package com.bumptech.glide

import session.TunnelSpec
import vpn.CdnEntry
import vpn.VpnConfig

/** The app's own helper filed under glide's package: checks a VpnConfig and builds the TunnelSpec. */
object e_2 {
    @JvmStatic
    fun j(config: VpnConfig, cdns: List<CdnEntry>): TunnelSpec {
        require(config.host.isNotBlank()) { "host is empty" }
        require(config.port in 1..65535) { "port out of range: ${config.port}" }
        require(config.sni.isNullOrEmpty() || config.tlsVersion != null) { "TLS version required with an SNI" }
        val server = TunnelSpec.Server(
            config.host, config.port, config.username, config.password, config.protocol,
            config.hostHeader, config.sni, config.tlsVersion, config.payload
        )
        return TunnelSpec(TunnelSpec.Profile(config.name), server, cdns)
    }
}
