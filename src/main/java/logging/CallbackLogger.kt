/*
 * log hands the message straight to the callback, on the caller's thread.
 */
package logging

/** A logger that hands each line to a callback. */
class CallbackLogger(private val callback: (String) -> Unit) {
    fun log(message: String) = callback(message)
}
