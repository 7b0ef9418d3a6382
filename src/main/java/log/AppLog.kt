/*
 * add appends a timestamped Entry and republishes every stored line, not only the new one.
 */
package log

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import entry.Entry
import entry.LogStore

/** The app's log: what the VPN services and the app write; the log viewer shows [lines], the web log bridges read [store]. */
object AppLog {
    @JvmField val store = LogStore()
    @JvmField val lines = MutableLiveData<Any?>(ArrayList<String>())

    @JvmStatic fun add(line: String) {
        store.add(Entry(System.currentTimeMillis(), line))
        val all = store.all().map { it.text }
        // setValue is allowed only on the main thread; postValue delivers later and keeps only the
        // newest list.
        if (Looper.myLooper() == Looper.getMainLooper()) lines.value = all else lines.postValue(all)
    }
}
