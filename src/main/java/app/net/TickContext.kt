package app.net

/** Context of a periodic tick; [settings] is an app.tick.TickSettings. */
class TickContext(val settings: Any)
