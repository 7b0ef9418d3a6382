/*
 * Each event is a stateless singleton, so one instance stands for every occurrence and matches by
 * identity.
 */
package viewmodel

/** Receives the user's intents (BackEvent, CloseEvent, ...). */
interface IntentHandler {
    fun dispatch(event: Any): Any?
}

object BackEvent

object CloseEvent

object ConfirmEvent

object DismissEvent

object OpenEvent

object RetryEvent
