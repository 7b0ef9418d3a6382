/*
 * Routes a failure to a stored callback. Only kind 9 acts, passing the message, or toString() when
 * the message is null.
 */
package app.dispatch

/** Merged failure callbacks; kind 9 hands the failure's message to a (String) callback. */
class ErrorTask(val kind: Int, private val target: Any) : (Throwable) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(error: Throwable) {
        if (kind == 9) (target as (Any?) -> Any?)(error.message ?: error.toString())
    }
}
