/*
 * Only a guard that returns exactly true runs the command; otherwise the result is null.
 */
package actions

/** Runs a command when its guard holds and returns the command's result, else null. */
class ActionDispatcher {
    fun dispatch(guard: () -> Any?, command: () -> Any?): Any? = if (guard() == true) command() else null
}
