/*
 * Holds the service-side hooks: onResult passes each result string straight to the function given
 * at construction, and actions maps each CallbackAction to its block.
 */
package app.callback

import android.content.Context

/** Results and actions handed back from the service side. */
class ServiceCallback(
    val context: Context,
    val actions: Map<CallbackAction, () -> Any?>,
    val logger: Logger,
    private val onResult: (String) -> Unit
) {
    fun onResult(result: String) = onResult.invoke(result)

    fun interface Logger {
        fun error(message: String)
    }
}
