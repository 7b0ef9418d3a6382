/*
 * Single-method interface, so a Kotlin lambda can serve as a callback.
 */
package app.vpn2

/** Told when a tracked constraint's value changes. */
fun interface ConstraintCallback {
    fun onConstraintChanged(value: Any?)
}
