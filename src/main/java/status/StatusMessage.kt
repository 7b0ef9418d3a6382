/*
 * A message text paired with its kind, compared by value as a data class.
 */
package status

data class StatusMessage(val text: String, val type: MessageType)
