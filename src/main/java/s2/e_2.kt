package s2

/** WorkManager constraint controller (ConstraintController). */
open class e_2
