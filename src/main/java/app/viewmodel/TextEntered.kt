/*
 * Holds entered text; as a data class, equal texts make equal events.
 */
package app.viewmodel

data class TextEntered(val text: String)
