/*
 * Texts.get wraps a key's text; Text.get returns it cast unchecked to the caller's type.
 */
package g4

enum class TextKey(val text: String) {
    CoreUnavailable("The core VPN library is not available"),
}

class Text(private val value: Any) {
    @Suppress("UNCHECKED_CAST")
    fun <T> get(): T = value as T
}

object Texts {
    fun get(key: TextKey): Text = Text(key.text)
}
