/*
 * A BroadcastReceiver that passes every intent it gets, unfiltered, to the given function; the
 * receiving context is not passed on.
 */
package app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** A receiver that hands each broadcast to [onIntent]. */
class RegisteredReceiver(private val onIntent: (Intent) -> Unit) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) = onIntent(intent)
}
