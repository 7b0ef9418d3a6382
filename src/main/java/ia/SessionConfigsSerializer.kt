/*
 * All fields are nullable and null means unset; @JvmField makes defaultValue a plain static field
 * for Java callers.
 */
package ia

/** Firebase Sessions' session-configs DataStore serializer: its default value has nothing set. */
object SessionConfigsSerializer {
    @JvmField val defaultValue = SessionConfigs(null, null, null, null, null)
}

data class SessionConfigs(
    val sessionsEnabled: Boolean?,
    val sessionSamplingRate: Double?,
    val sessionRestartTimeout: Int?,
    val cacheDuration: Int?,
    val cacheUpdatedTime: Long?
)
