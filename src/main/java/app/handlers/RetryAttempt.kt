package app.handlers

/** A status fetch to retry, with its client (an app.remote.StatusClient). */
class RetryAttempt(val client: Any)
