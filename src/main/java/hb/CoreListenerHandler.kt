/*
 * As a dynamic proxy's handler it dispatches by method name alone and returns null for every call;
 * onError gets the first argument as text, or null.
 */
package hb

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/** The core library's listener: a started core starts the service, an error goes to onError. */
class CoreListenerHandler(private val startService: () -> Any?, private val onError: (Any?) -> Any?) : InvocationHandler {
    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        when (method.name) {
            "onStarted" -> startService()
            "onError" -> onError(args?.firstOrNull()?.toString())
        }
        return null
    }
}
