/*
 * cancel unregisters the receiver; calling it a second time makes unregisterReceiver throw
 * IllegalArgumentException.
 */
package ipc

import android.content.BroadcastReceiver
import android.content.Context

class Subscription(private val context: Context, private val receiver: BroadcastReceiver) {
    fun cancel() = context.unregisterReceiver(receiver)
}
