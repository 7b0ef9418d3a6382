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
import tile.ProfileRepository
import vpn.VpnConfig

@RunWith(RobolectricTestRunner::class)
class QSTileServiceTest {
    @Test
    fun tileFollowsTheStateBroadcastsAndClickStopsTheVpn() {
        GlobalContext.get().get<ProfileRepository>().activeConfig =
            VpnConfig("Tile profile", "127.0.0.1", 1, "u", "p", "tcp", "", null, null, "")
        val service = Robolectric.buildService(QSTileService::class.java).create().get()
        service.onStartListening()
        IpcCommand.Running.broadcast(service, "")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Tile.STATE_ACTIVE, service.qsTile.state)
        assertEquals("Tile profile", service.qsTile.label)
        assertEquals("Connected", service.qsTile.subtitle)
        service.onClick()
        assertEquals(ServiceAction.Stop.action, shadowOf(service.application).nextStartedService.action)
    }
}
