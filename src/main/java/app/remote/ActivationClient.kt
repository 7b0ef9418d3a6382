/*
 * A single-method interface for fetching activation, so a lambda can implement it.
 */
package app.remote

import app.model.ActivationResult

fun interface ActivationClient {
    fun fetchActivation(force: Boolean): ActivationResult
}
