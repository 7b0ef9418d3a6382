package app.check

/** A condition evaluated when asked. */
fun interface ConditionCheck : () -> Any?
