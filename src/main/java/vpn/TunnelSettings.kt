/*
 * Plain value holders for a TUN setup: Route pairs an address with its prefix length, and
 * TunnelSettings groups the MTU, addresses, routes, session, DNS servers and excluded apps.
 */
package vpn

data class Route(val prefix: Int, val address: String)

data class DnsServers(val servers: List<String>)

/** What the VpnService.Builder is given for the TUN device. */
data class TunnelSettings(
    val mtu: Int,
    val addresses: List<Route>,
    val routes: List<Route>,
    val session: String,
    val dnsServers: List<String>,
    val disallowedApps: List<String>,
)
