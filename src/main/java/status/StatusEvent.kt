/*
 * Service lifecycle events, sent by name in the status broadcast's "event" extra.
 */
package status

enum class StatusEvent { Restarting, CleanupStarted, CleanupFinished }
