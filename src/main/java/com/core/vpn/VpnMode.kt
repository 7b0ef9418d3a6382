/*
 * Describes how a connection reaches its server; each mode fixes two flags, whether TLS is used
 * and whether an HTTP proxy is needed.
 */
package com.core.vpn

/** How the SSH connection reaches its server: through TLS, through an HTTP proxy, or directly. */
sealed class VpnMode(val name: String, private val tls: Boolean, private val proxy: Boolean) {
    fun usesTls(): Boolean = tls

    fun requiresProxy(): Boolean = proxy
}

object DirectMode : VpnMode("Direct", false, false)
object ProxyMode : VpnMode("Proxy", false, true)
object TlsMode : VpnMode("TLS", true, false)
/**
 * TlsProxyMode is the only mode that sets both flags.
 */
object TlsProxyMode : VpnMode("TLS proxy", true, true)
object CoreMode : VpnMode("Core", false, false)
object HttpMode : VpnMode("HTTP", false, false)
object UdpMode : VpnMode("UDP", false, false)
object DnsMode : VpnMode("DNS", false, false)
/**
 * A custom mode uses neither TLS nor a proxy, whatever its name.
 */
class CustomMode(name: String) : VpnMode(name, false, false)
