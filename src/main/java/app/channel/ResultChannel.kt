/*
 * deliver returns whatever the receiver function returns and passes the outcome unchanged.
 */
package app.channel

import app.result.Outcome

/** Hands an outcome on to its receiver. */
class ResultChannel(private val receiver: (Outcome) -> Any?) {
    fun deliver(outcome: Outcome): Any? = receiver(outcome)
}
