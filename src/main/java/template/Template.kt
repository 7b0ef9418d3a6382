/*
 * Fills regex-matched placeholders from a lookup function; placeholders the lookup doesn't know
 * stay as written.
 */
package template

/** Text whose placeholders (matches of pattern) are filled on render; no pattern means plain text. */
class Template(val text: String, private val pattern: Regex?, val flags: Int) {
    /**
     * For example, pattern \{h\}, text "GET {h}" and values mapping "{h}" to "x.test" give "GET
     * x.test"; a null answer keeps "{h}".
     */
    fun render(values: (String) -> String?): String =
        pattern?.replace(text) { values(it.value) ?: it.value } ?: text
}
