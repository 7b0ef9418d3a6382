/*
 * Returns a key's text under an unchecked cast, so a non-String T fails where the value is used.
 */
package text

object TextResolver {
    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: AppText): T = key.text as T
}
