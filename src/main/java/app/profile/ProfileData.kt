/*
 * Immutable profile data; as a data class it compares by username and remaining days.
 */
package app.profile

data class ProfileData(val username: String?, val remainingDays: Int)
