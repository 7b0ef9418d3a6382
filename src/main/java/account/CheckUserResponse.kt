/*
 * Holds usage and limit counts and renders them as text.
 */
package account

/** Answer of the account server's check-user call: usage so far and its limit. */
class CheckUserResponse(val used: Long, val limit: Long) {
    /**
     * For used 3 and limit 10 this returns "3/10".
     */
    fun summary(): String = "$used/$limit"

    /** Fills %1$s with the usage and %2$s with the limit. */
    fun format(template: String): CharSequence = String.format(template, used, limit)
}
