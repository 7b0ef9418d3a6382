/*
 * Immutable value with generated equals, hashCode and copy; sni may be null.
 */
package route

data class CdnTarget(val host: String, val ip: String, val sni: String?)
