/*
 * Each message goes both to logcat under the tag AppLogger and to AppLog.
 */
package log

import android.util.Log

/** Connection log sink. */
class AppLogger {
    fun log(message: String) {
        Log.i("AppLogger", message)
        AppLog.add(message)
    }
}
