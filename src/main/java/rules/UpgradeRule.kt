/*
 * Answers only [upgrade], with a websocket Upgrade header line, and returns null otherwise.
 */
package rules

import route.HttpTunnelRoute

class UpgradeRule : PayloadRule {
    override fun resolve(name: String, route: HttpTunnelRoute): String? = if (name == "[upgrade]") "Upgrade: websocket" else null
}
