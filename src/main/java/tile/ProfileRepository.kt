/*
 * Holds the selected VpnConfig in a volatile field that any thread can read.
 */
package tile

import vpn.VpnConfig

/** The profile the VPN starts with; set by whoever selects a config. */
class ProfileRepository {
    @Volatile
    var activeConfig: VpnConfig? = null

    /**
     * Null while nothing is selected; otherwise a new wrapper on each call.
     */
    fun activeProfile(): ActiveProfile? = activeConfig?.let { ActiveProfile(it) }

    class ActiveProfile(val server: VpnConfig?)
}
