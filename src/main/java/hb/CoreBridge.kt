/*
 * Lookups run once when the object initializes; runCatching turns every failure, including the !!
 * on a missing class, into null, so callers must null-check each handle.
 */
package hb

import java.lang.reflect.Method

/** Reflective handles to the optional core VPN library; all null when it is not on the class path. */
object CoreBridge {
    val coreClass: Class<*>? = runCatching { Class.forName("com.core.vpn.lib.CoreVpn") }.getOrNull()
    val listenerClass: Class<*>? = runCatching { Class.forName("com.core.vpn.lib.CoreVpnListener") }.getOrNull()
    val startMethod: Method? = runCatching { coreClass!!.getMethod("start", android.content.Context::class.java, com.core.vpn.VpnRequest::class.java, listenerClass) }.getOrNull()
    val stopMethod: Method? = runCatching { coreClass!!.getMethod("stop") }.getOrNull()
}
