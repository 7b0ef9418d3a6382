/*
 * Each line goes to three places in order: the in-memory lines list, then AppLog, then the system
 * log under tag SshVpn at info or error level.
 */
package app.callback

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

/** The SSH VPN log: keeps each line and hands it to the system log. */
class Logger {
    /**
     * A copy-on-write list lets readers iterate while other threads append lines.
     */
    val lines = CopyOnWriteArrayList<String>()

    fun log(message: String) {
        lines.add(message)
        log.AppLog.add(message)
        Log.i("SshVpn", message)
    }

    fun error(message: String) {
        lines.add(message)
        log.AppLog.add(message)
        Log.e("SshVpn", message)
    }
}
