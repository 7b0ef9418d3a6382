/*
 * Holds a default port plus the prefix and separator regexes of a port-rotation spec as plain Java
 * fields.
 */
package rotation

/**
 * Port rotation spec "host:port,port..." (optionally starting with prefixRotate): the host comes
 * before the first ':', the entries are split on ',' and each entry's number parts between ':' are its ports
 * (so a host's own digits, as in an IP address, are no port).
 */
class PortRotation(@JvmField val defaultPort: Int) {
    @JvmField val prefixRotate = "rotate:"
    /**
     * Splits on every colon: "a:80:443" gives "a", "80" and "443".
     */
    @JvmField val hostSplitRegex = Regex(":")
    @JvmField val entrySplitRegex = Regex(",")
    @JvmField val portSplitRegex = Regex(":")
}
