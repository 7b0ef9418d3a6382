package app.vpn2

/** Watches one constraint through its tracker. */
class ConstraintWatcher(val tracker: ConstraintTracker)
