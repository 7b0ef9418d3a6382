/*
 * Called as a function, kind 0 returns the default SSLContext's socket factory, and any other kind
 * returns null.
 */
package sa

import android.content.Context
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory

/** Merged context callbacks; kind 0 gives the socket factory of the TLS modes. */
class ContextTask(val context: Context, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> SSLContext.getDefault().socketFactory as SSLSocketFactory
        else -> null
    }
}
