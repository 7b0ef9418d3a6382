/*
 * Supplies fixed line breaks and HTTP/1.1; any other name returns null, so later rules are asked.
 */
package rules

import route.HttpTunnelRoute

object DefaultRule : PayloadRule {
    override fun resolve(name: String, route: HttpTunnelRoute): String? = when (name) {
        "[crlf]" -> "\r\n"
        "[cr]" -> "\r"
        "[lf]" -> "\n"
        "[protocol]" -> "HTTP/1.1"
        else -> null
    }
}
