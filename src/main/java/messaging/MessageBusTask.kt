/*
 * invoke uses setValue, which LiveData allows only on the main thread, so it must run there.
 */
package messaging

import androidx.lifecycle.MutableLiveData

/** Sets a value on a LiveData, on the thread that runs it (kind 1: a UserMessage to the message bus). */
class MessageBusTask(private val target: MutableLiveData<Any?>, private val value: Any?, private val kind: Int) : () -> Unit {
    override fun invoke() {
        target.value = value
    }
}
