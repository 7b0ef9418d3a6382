package app.result

/** A result value, or the error that ended the work. */
class Outcome(@JvmField val value: Any?, @JvmField val error: Throwable? = null)
