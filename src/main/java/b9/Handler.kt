/*
 * Runs one of two host-name lookups chosen by kind; any other kind returns null.
 */
package b9

import java.net.Inet4Address
import java.net.InetAddress

/** Merged lookups: kind 20 resolves a host name to an address, kind 21 tells whether an address is routed (IPv4). */
class Handler(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        // Kind 20 lets a resolution failure throw, whereas kind 21 turns any failure into false.
        20 -> InetAddress.getByName(p1 as String).hostAddress
        21 -> runCatching { InetAddress.getByName(p1 as String) is Inet4Address }.getOrDefault(false)
        else -> null
    }
}
