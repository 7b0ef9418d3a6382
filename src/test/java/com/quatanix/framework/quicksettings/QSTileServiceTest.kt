/*
 * Exercises the quick settings tile service in two tests. One feeds the tile a Running broadcast,
 * checks its state, label and subtitle, and then checks that a click asks the service to stop. The
 * other picks a config and types a login on the main screen, then checks the config a tile click
 * starts.
 */
package com.quatanix.framework.quicksettings

import action.ServiceAction
import android.os.Looper
import android.service.quicksettings.Tile
import ipc.IpcCommand
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import app.model.Config
import app.viewmodel.ConfigViewModel
import com.quatanix.presentation.ui.MainActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.robolectric.shadows.ShadowVpnService
import tile.ProfileRepository
import vpn.VpnConfig

@RunWith(RobolectricTestRunner::class)
class QSTileServiceTest {
    @Test
    fun tileFollowsTheStateBroadcastsAndClickStopsTheVpn() {
        // The tile label comes from this repository's active profile, so the profile is set before
        // the service is created.
        GlobalContext.get().get<ProfileRepository>().activeConfig =
            VpnConfig("Tile profile", "127.0.0.1", 1, "u", "p", "tcp", "", null, null, "")
        val service = Robolectric.buildService(QSTileService::class.java).create().get()
        service.onStartListening()
        IpcCommand.Running.broadcast(service, "")
        // The broadcast reaches the receiver set up in onStartListening only once the main looper
        // is idled.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Tile.STATE_ACTIVE, service.qsTile.state)
        assertEquals("Tile profile", service.qsTile.label)
        assertEquals("Connected", service.qsTile.subtitle)
        service.onClick()
        assertEquals(ServiceAction.Stop.action, shadowOf(service.application).nextStartedService.action)
    }

    @Test
    fun clickStartsThePickedConfigWithTheLoginTypedAfterThePick() {
        // A null prepare result means VPN consent is already given, so the click can start the
        // service directly.
        ShadowVpnService.setPrepareResult(null)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val configs by activity.viewModel<ConfigViewModel>()
        configs.select(Config(4, 1, "DTProto", "", "DTPROTO", 1, "", "127.0.0.1", 1, "", "", "", "", 0, "", "tcp", ""))
        activity.views.usernameInput.setText("carol")
        activity.views.passwordInput.setText("pw")
        Robolectric.buildService(QSTileService::class.java).create().get().onClick()
        val config = shadowOf(activity.application).nextStartedService.getParcelableExtra<VpnConfig>("vpn_config")!!
        assertEquals(listOf("DTProto", "carol", "pw"), listOf(config.name, config.username, config.password))
    }
}
