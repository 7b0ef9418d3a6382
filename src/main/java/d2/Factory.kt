/*
 * Kind 5 returns a new StatusPublisher on each call; other kinds throw IllegalArgumentException.
 */
package d2

import t4.StatusPublisher

/** Merged initializers; kind 5 makes the SSH status publisher. */
class Factory(val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        5 -> StatusPublisher()
        else -> throw IllegalArgumentException("kind $kind")
    }
}
