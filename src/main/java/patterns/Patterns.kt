/*
 * Matches bracketed lowercase names with underscores: "[host_port]" matches, but "[Host]" and "[]"
 * do not.
 */
package patterns

object Patterns {
    /** A payload placeholder such as [host] or [crlf]. */
    @JvmField
    val placeholder = Regex("\\[[a-z_]+]")
}
