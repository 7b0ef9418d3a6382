/*
 * Pairs a status text with its kind; as a data class it compares and hashes by both fields.
 */
package app.viewmodel

data class ActivationStatus(val text: String, val kind: StatusKind)
