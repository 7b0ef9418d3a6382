package y4

/** A VPN request that can't be started as given. */
class ConfigException(message: String) : RuntimeException(message)
