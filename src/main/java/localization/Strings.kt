/*
 * get returns the key itself, not its text, unlike Localization.get.
 */
package localization

/** Looks up a text entry by key. */
object Strings {
    @JvmStatic
    fun get(key: StringKey): StringKey = key
}
