package session

import guard.SessionGuard

class ClientErrorHandler(private val guard: SessionGuard, private val onError: (String) -> Unit) {
    fun handle(message: String) {
        if (guard.allows()) onError(message)
    }
}
