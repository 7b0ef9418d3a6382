/*
 * Holds a status reply: a status string, the number of days remaining and the account name.
 */
package app.model

data class StatusResult(val status: String, val remainingDays: Int, val accountName: String)
