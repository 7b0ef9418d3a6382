/*
 * Maps string IDs to fixed English format strings; resolve returns the raw format, and format
 * fills its specifiers through String.format.
 */
package strings

enum class StringId(val format: String) {
    TUNNEL_STARTING("Starting the tunnel"),
    DNS_PROXY_ENABLED("DNS proxy enabled"),
    DNS_PROXY_DISABLED("DNS proxy disabled"),
    TUN_INTERFACE("TUN interface %s/%d, MTU %d"),
    DNS_SERVERS("DNS servers: %s"),
    ROUTES("Routes: %s"),
}

class ResolvedString(val text: Any)

object StringResolver {
    fun resolve(id: StringId): ResolvedString = ResolvedString(id.format)

    fun format(id: StringId, vararg args: Any): ResolvedString = ResolvedString(id.format.format(*args))
}
