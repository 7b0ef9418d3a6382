/*
 * A port and host pair compared by value.
 */
package address

data class Endpoint(val port: Int, val host: String)
