/*
 * Keeps one handler per VPN mode in a concurrent map; registering a mode again replaces its
 * handler.
 */
package s4

import com.core.vpn.VpnMode
import java.util.concurrent.ConcurrentHashMap

/** Which handler starts each VPN mode. */
object ModeRegistry {
    private val handlers = ConcurrentHashMap<VpnMode, VpnModeHandler>()

    fun register(mode: VpnMode, handler: VpnModeHandler) {
        handlers[mode] = handler
    }
}
