/*
 * Immutable holder of a single boolean, enabled, fixed at construction.
 */
package app.airplane

class AirplaneModeToggle(val enabled: Boolean)
