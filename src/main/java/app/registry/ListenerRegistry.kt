/*
 * Holds listener functions in the order they were added. add locks the registry, and adding a
 * listener that is already present changes nothing and returns false.
 */
package app.registry

/** Listeners in the order they were added; guarded by the registry. */
class ListenerRegistry {
    val listeners = LinkedHashSet<(Any?) -> Any?>()

    fun add(listener: (Any?) -> Any?) = synchronized(this) { listeners.add(listener) }
}
