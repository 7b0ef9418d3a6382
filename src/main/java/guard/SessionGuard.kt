/*
 * allows evaluates both callbacks again on each call; isCurrentSession is skipped while cleaning
 * up.
 */
package guard

/** Lets callbacks through only for the current session while not cleaning up. */
class SessionGuard(private val isCleaningUp: () -> Boolean, val kind: Int, private val isCurrentSession: () -> Boolean) {
    fun allows(): Boolean = !isCleaningUp() && isCurrentSession()
}
