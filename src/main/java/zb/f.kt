package zb

/** Kotlin's NotImplementedError as Room's default open-helper factory throws it (LambdaDispatcher 19). */
class f(@Suppress("UNUSED_PARAMETER") mask: Int) : Error("An operation is not implemented.")
