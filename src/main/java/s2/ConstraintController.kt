package s2

/** WorkManager constraint controller. */
open class ConstraintController
