/*
 * Looks up the connecting text through TextResolver on every call and never caches it.
 */
package notification

import text.AppText
import text.TextResolver

object NotificationText {
    @JvmStatic
    fun connecting(): String = TextResolver.get(AppText.Connecting)
}
