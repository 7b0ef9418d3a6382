/*
 * Single-method contract for starting a VPN mode from a request.
 */
package s4

import android.content.Context
import com.core.vpn.VpnRequest

interface VpnModeHandler {
    fun start(context: Context, request: VpnRequest, serverTlsPinning: List<*>)
}
