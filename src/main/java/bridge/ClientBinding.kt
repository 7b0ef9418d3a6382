/*
 * Forwards engine error messages to the captured handler; if target is not a ClientErrorHandler,
 * onError throws ClassCastException.
 */
package bridge

import libDTProto.ErrorListener
import session.ClientErrorHandler

/** kind 27 holds the DTProtoClient; kind 28 hands engine errors to a ClientErrorHandler. */
class ClientBinding(val kind: Int, val target: Any) : ErrorListener {
    override fun onError(message: String) = (target as ClientErrorHandler).handle(message)
}
