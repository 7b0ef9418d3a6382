/*
 * The gate runs a request at once on the caller's thread while open. While closed it keeps only
 * the newest, so submit(a) then submit(b) parks b and drops a.
 */
package requests

/** Holds requests back while its gate is closed (ActionHandler kind 4: ResetRequests, AllowRequests). */
class RequestGateHandler(val gate: RequestGate, private val resetAllowed: () -> Boolean) {
    fun shouldReset(): Boolean = resetAllowed()
}

/** Runs a submitted request while open; while closed it parks the last one. */
class RequestGate {
    @Volatile
    var isOpen = false

    @Volatile
    var pending: (() -> Unit)? = null

    fun submit(request: () -> Unit) {
        if (isOpen) request() else pending = request
    }

    fun reset() {
        isOpen = false
        pending = null
    }
}
