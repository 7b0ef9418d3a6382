/*
 * get returns the key's default text cast unchecked to the requested type.
 */
package localization

/** Text lookup by key. */
object Localization {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> get(key: StringKey): T = key.text as T
}
