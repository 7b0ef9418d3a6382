/*
 * Value type pairing an active flag with a message. Equality compares both fields.
 */
package app.model

data class ActivationResult(val active: Boolean, val message: String)
