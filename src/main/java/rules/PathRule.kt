/*
 * Answers only [path], always with "/"; other names get null.
 */
package rules

import route.HttpTunnelRoute

class PathRule : PayloadRule {
    override fun resolve(name: String, route: HttpTunnelRoute): String? = if (name == "[path]") "/" else null
}
