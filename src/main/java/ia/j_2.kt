package ia

/** Firebase Sessions' session-configs DataStore serializer: b is its default value, configs with nothing set. */
object j_2 {
    @JvmField val b = SessionConfigs(null, null, null, null, null)
}

data class SessionConfigs(
    val sessionsEnabled: Boolean?,
    val sessionSamplingRate: Double?,
    val sessionRestartTimeout: Int?,
    val cacheDuration: Int?,
    val cacheUpdatedTime: Long?
)
