package app.airplane

/** Packages allowed to ask for airplane mode. */
class AirplaneModeUpdate(val packages: List<String>)
