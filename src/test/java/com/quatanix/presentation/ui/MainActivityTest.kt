package com.quatanix.presentation.ui

import app.account.NetworkStats
import app.config.SelectedConfig
import app.presentation.SubscriptionInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startShowsTheMainScreenAndRendersItsState() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val vm = activity.appViewModel()
        vm.selectedConfig.value = SelectedConfig(7, "Frankfurt", "SSH")
        vm.networkStats.value = NetworkStats(42, 3)
        vm.subscriptionInfo.value = SubscriptionInfo(1, "alice", 12)
        vm.username.value = "alice"
        val views = activity.views
        assertEquals("Frankfurt", views.selectedConfigNameText.text.toString())
        assertEquals("SSH", views.selectedConfigModeText.text.toString())
        assertEquals("42 ms", views.pingText.text.toString())
        assertEquals("3", views.cdnCountText.text.toString())
        assertEquals("12", views.adsRemainingText.text.toString())
        assertEquals("alice", views.usernameInput.text.toString())
    }
}
