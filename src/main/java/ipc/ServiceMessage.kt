/*
 * sendTo goes through broadcast, so only reply-side subscribers receive the message.
 */
package ipc

import android.content.Context

/** A command that the SSH service broadcasts to the app. */
class ServiceMessage(val command: IpcCommand) {
    fun sendTo(service: Context, payload: String) = command.broadcast(service, payload)
}
