/*
 * Value types only: every property is a read-only val, no class declares behaviour, and the three
 * enums fix the allowed network types, backoff policies and out-of-quota policies that a WorkSpec
 * row can hold.
 */
package androidx.work

import android.net.NetworkRequest
import android.net.Uri

/** The app's copy of WorkManager's work constraints, as read from the workspec table. */
class Constraints(
    val requiredNetworkRequestCompat: NetworkRequestCompat,
    val requiredNetworkType: NetworkType,
    val requiresCharging: Boolean,
    val requiresDeviceIdle: Boolean,
    val requiresBatteryNotLow: Boolean,
    val requiresStorageNotLow: Boolean,
    val contentTriggerUpdateDelayMillis: Long,
    val contentTriggerMaxDelayMillis: Long,
    val contentUriTriggers: Set<ContentUriTrigger>
) {
    /**
     * Not a data class, so equality is identity: two triggers with the same URI and flag are still
     * separate members of contentUriTriggers.
     */
    class ContentUriTrigger(val uri: Uri, val isTriggeredForDescendants: Boolean)
}

/** A required network request; null when the work asks for none. */
class NetworkRequestCompat(val networkRequest: NetworkRequest?)

enum class NetworkType { NOT_REQUIRED, CONNECTED, UNMETERED, NOT_ROAMING, METERED, TEMPORARILY_UNMETERED }

enum class BackoffPolicy { EXPONENTIAL, LINEAR }

enum class OutOfQuotaPolicy { RUN_AS_NON_EXPEDITED_WORK_REQUEST, DROP_WORK_REQUEST }
