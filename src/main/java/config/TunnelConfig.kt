package config

/** What the SSH side hands the tunnel: DNS servers, session name, own-app bypass, SOCKS port, UDPGW server. */
data class TunnelConfig(
    val hosts: List<String>,
    val sessionName: String,
    val bypassSelf: Boolean,
    val socksPort: Int,
    val udpgwServer: String?,
)
