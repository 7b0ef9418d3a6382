/*
 * Formats timestamps as UTC day strings and declares the Long preference key for the count.
 */
package t9

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

// Firebase heartbeat storage internals: heartbeat dates are kept per day, with a heartbeat count key.
class HeartbeatStorage {
    fun formattedDate(millis: Long): String {
        // The fixed UK locale and UTC zone pin the output, so the same instant maps to the same
        // day string on any device.
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.UK)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(Date(millis))
    }

    companion object {
        @JvmField val COUNT_KEY = x0.PreferencesKey<Long>("fire-count")
    }
}
