/*
 * A single-method interface for fetching status, so a lambda can implement it.
 */
package app.remote

import app.model.StatusResult

fun interface StatusClient {
    fun fetchStatus(force: Boolean): StatusResult
}
