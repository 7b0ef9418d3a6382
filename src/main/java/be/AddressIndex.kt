/*
 * Caches host-name resolutions so that each host goes through the resolver about once per index.
 */
package be

import java.util.concurrent.ConcurrentHashMap

/** Host names resolved once through the given resolver. */
class AddressIndex(private val resolver: (Any?) -> Any?) {
    private val addresses = ConcurrentHashMap<String, String>()

    /**
     * The resolver must return a String; two first calls for the same host can both run it, and
     * getOrPut keeps one result.
     */
    fun get(host: String): String = addresses.getOrPut(host) { resolver(host) as String }
}
