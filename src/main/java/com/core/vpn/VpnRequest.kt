package com.core.vpn

/** A connection request handed to the handler registered for its mode. */
data class VpnRequest(
    val mode: VpnMode,
    val serverHost: String? = null,
    val serverPort: Int? = null,
    val name: String? = null,
    val username: String? = null,
    val password: String? = null,
    val payload: String? = null,
    val udpServers: List<String> = emptyList(),
    val sni: String? = null,
    val tlsVersion: String? = null,
    val sshCert: String? = null,
    val proxyHost: String? = null,
    val proxyPort: Int? = null,
)
