/*
 * Fills host and port placeholders: with host "a.test" and port 443, [host_port] becomes
 * "a.test:443".
 */
package rules

import route.HttpTunnelRoute

class HostHeaderRule : PayloadRule {
    override fun resolve(name: String, route: HttpTunnelRoute): String? = when (name) {
        "[host]" -> route.host.render { null }
        "[host_port]" -> route.host.render { null } + ":" + route.port
        "[port]" -> route.port.toString()
        else -> null
    }
}
