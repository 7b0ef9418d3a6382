package app.tick

class TickSettings(val enabled: Boolean)
