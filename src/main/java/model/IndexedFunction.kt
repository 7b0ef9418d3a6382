/*
 * With kind 22, a captured h and an arg of 443 give 'h:443'; a non-Int arg throws
 * ClassCastException, and any other kind throws IllegalArgumentException.
 */
package model

/** Merged (Int) -> Any? lambda: kind 22 makes "host:port" for the captured host. */
class IndexedFunction(@JvmField val kind: Int, @JvmField val captured: Any?) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? = when (kind) {
        22 -> "$captured:${arg as Int}"
        else -> throw IllegalArgumentException("kind $kind")
    }
}
