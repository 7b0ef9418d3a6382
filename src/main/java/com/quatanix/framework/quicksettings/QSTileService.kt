/*
 * Quick Settings tile that starts or stops the VPN and mirrors its state. When listening starts,
 * the tile resets to inactive, subscribes handleMessage to IPC messages and sends RegisterClient.
 * Each envelope that carries a vpnState updates vpnState and redraws the tile. onClick chooses
 * stop or start from the tile's current state, not from vpnState.
 */
package com.quatanix.framework.quicksettings

import android.content.Context
import android.graphics.drawable.Icon
import android.os.Build
import android.service.quicksettings.Tile
import android.service.quicksettings.TileService
import com.upnetdtunnel.pro.R
import ipc.Envelope
import ipc.IpcCommand
import ipc.Subscription
import org.koin.android.ext.android.inject
import text.AppText
import text.TextResolver
import tile.TileController
import app.ui.showToast
import vpn.VpnConnectionState

class QSTileService : TileService() 
{
    private var messageSubscription: Subscription? = null

    internal var vpnState = VpnConnectionState.Disconnected

    private val tileController: TileController by inject()

    internal val lazyTileController: Lazy<TileController> = lazy { tileController }

    override fun onClick() 
    {
        super.onClick()
        try 
        {
            val controller = tileController
            val context = applicationContext
            // A missing tile counts as inactive, so a click then starts the VPN. Any failure is
            // shown as a toast with the exception message or a generic error text.
            val state = qsTile?.state ?: Tile.STATE_INACTIVE
            val launcher = controller.launcher
            if (state == Tile.STATE_ACTIVE) 
            {
                launcher.stop(context)
                return
            }
            launcher.start(context)
        } 
        catch (e: Exception) 
        {
            val message: CharSequence = e.message ?: TextResolver.get<CharSequence>(AppText.UnknownError)
            showToast(this, message)
        }
    }

    override fun onStartListening() 
    {
        super.onStartListening()

        updateTileState(Tile.STATE_INACTIVE)

        runCatching() 
        {
            // A previous subscription is cancelled first, so repeated listening starts never leave
            // two handlers.
            messageSubscription?.cancel()

            messageSubscription = IpcCommand.subscribe(this, ::handleMessage)

            // Registration follows subscribing, so handleMessage is already in place for any
            // reply. Failures in this block are ignored and the tile stays inactive.
            IpcCommand.RegisterClient.send(applicationContext, "")
        }
    }

    override fun onStopListening() 
    {
        super.onStopListening()

        messageSubscription?.cancel()
        messageSubscription = null
    }

    private fun handleMessage(envelope: Envelope, context: Context) 
    {
        // Envelopes without a vpnState are ignored; only Connected makes the tile active.
        val state = envelope.vpnState ?: return
        vpnState = state
        updateTileState(if (state == VpnConnectionState.Connected) Tile.STATE_ACTIVE else Tile.STATE_INACTIVE)
    }

    /**
     * The label and subtitle follow the stored vpnState, while the icon and state follow the
     * argument, so while connecting the tile is inactive yet shows the profile name. The subtitle
     * is set only on API 29 and later, where Tile supports it.
     */
    internal fun updateTileState(state: Int) 
    {
        val tile = qsTile
        if (tile != null) {
            val controller = tileController
            // Shows the active profile's name while connected, the app name otherwise
            tile.label = getString(
                R.string.app_name
            ).let { v ->
                if (vpnState != VpnConnectionState.Disconnected) controller.repository.activeProfile()?.server?.name ?: v else v
            }
        }

        qsTile?.icon = Icon.createWithResource(
            applicationContext, if (state == Tile.STATE_ACTIVE) R.drawable.ic_qs_tile_on else R.drawable.ic_qs_tile_off
        )
        qsTile?.state = state

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) 
        {
            qsTile?.subtitle = TextResolver.get<CharSequence>(vpnState.textKey())
        }

        qsTile?.updateTile()
    }
}
