/*
 * Keeps listeners in insertion order under lock; addListener starts tracking only when the set
 * goes from empty to one, never for a duplicate.
 */
package app.vpn2

/** Tracks one constraint while it has listeners; the first listener starts tracking. */
abstract class ConstraintTracker {
    val lock = Any()
    val listeners: MutableSet<ConstraintCallback> = LinkedHashSet()

    abstract fun startTracking()

    abstract fun stopTracking()

    fun addListener(callback: ConstraintCallback) = synchronized(lock) {
        if (listeners.add(callback) && listeners.size == 1) {
            startTracking()
        }
    }
}
