/*
 * Value type: two messages with the same text and level are equal.
 */
package viewmodel

/** A message shown to the user, with its severity. */
data class UserMessage(@JvmField val text: String, @JvmField val level: MessageLevel)

enum class MessageLevel { Info, Success, Error }
