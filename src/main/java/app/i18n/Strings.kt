/*
 * Returns a key's text, formatted only when arguments are given.
 */
package app.i18n

object Strings {
    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: StringKeys, vararg args: Any?): T = (if (args.isEmpty()) key.text else key.text.format(*args)) as T
}
