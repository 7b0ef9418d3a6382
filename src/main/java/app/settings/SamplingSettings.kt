package app.settings

/**
 * Resolves the sampling rate: a local override in [0, 1] wins, then a remote value in [0, 1],
 * otherwise 1.0.
 */
class SamplingSettings(
    val localOverrideSettings: SettingSource<Double>,
    val remoteSettings: SettingSource<Double>
) {
    fun samplingRate(): Double {
        val fallback = 1.0

        // A null or out-of-range override is skipped, so an override of 1.5 falls through to the
        // remote value.
        localOverrideSettings.state.let { if (it != null && it in 0.0..1.0) return it }
        remoteSettings.state.let { if (it != null && it in 0.0..1.0) return it }

        return fallback
    }

    // Refreshes the local overrides first, then the remote settings.
    suspend fun resolveRate() {
        localOverrideSettings.observe()
        remoteSettings.observe()
    }
}
