/*
 * Answers a check chosen by kind; kind 6 gives false when the connectivity service or the active
 * network is missing, and other kinds give null.
 */
package cd

import android.content.Context
import android.net.ConnectivityManager

/** Merged checks; kind 6 tells whether the context has an active network. */
class Hook(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        6 -> (p1 as Context).getSystemService(ConnectivityManager::class.java)?.activeNetwork != null
        else -> null
    }
}
