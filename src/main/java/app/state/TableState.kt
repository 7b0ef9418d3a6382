/*
 * Version-ordered states with different replacement rules. Initial is an anonymous subclass at
 * version 0, so a type check matches none of the three named kinds.
 */
package app.state

/** A state held by InvalidationState, ordered by [version]. */
abstract class TableState(val version: Long)

/** Always replaced by the next state. */
class StateUnchanged(version: Long) : TableState(version)

/** Replaced only by a state with a newer version. */
class StateActive(version: Long) : TableState(version)

/** Terminal: never replaced. */
class StateStale(version: Long) : TableState(version)

object StateConstants {
    /** The state before any update. */
    @JvmField
    val Initial: TableState = object : TableState(0) {}
}
