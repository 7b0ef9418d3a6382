package app.model

/** The network facts the web page listens to. */
data class NetworkState(
    @JvmField val localIp: String?,
    @JvmField val networkName: String?,
    @JvmField val pingResult: String?,
    @JvmField val checkingAppUpdate: Boolean,
)
