/*
 * Wraps a Regex; find returns the first match in the text, or null when there is none.
 */
package app.text

class TextPattern(private val regex: Regex) {
    fun find(text: CharSequence): MatchResult? = regex.find(text)
}
