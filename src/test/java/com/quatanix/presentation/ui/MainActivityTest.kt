/*
 * Drives the main screen under Robolectric across several flows: rendering view-model state and
 * ping broadcasts, opening the web page, and keeping typed credentials across starts. It also
 * covers the update dialog and feature switch fed by the shared app config, a config and username
 * set from the web page, a refused VPN consent, and reloading configs from a local API server.
 * Many steps sleep briefly and idle the main looper in a bounded loop, because results arrive from
 * background work that posts back to the main thread.
 */
package com.quatanix.presentation.ui

import android.content.Intent
import android.os.Looper
import app.account.NetworkStats
import app.bridge.PrimaryStringBridge
import app.bridge.SelectBridge
import app.config.CredentialStore
import app.model.Config
import app.presentation.SubscriptionInfo
import app.presentation.VpnAction
import app.snapshot.ConfigSnapshot
import app.viewmodel.ConfigViewModel
import ipc.IpcCommand
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startShowsTheMainScreenAndRendersItsState() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val vm = activity.appViewModel()
        val configs by activity.viewModel<ConfigViewModel>()
        configs.select(Config(7, 1, "Frankfurt", "", "SSH", 0, ""))
        // The screen formats the ping as 42 ms and shows the other counts as plain numbers, 3 and
        // 12.
        vm.networkStats.value = NetworkStats(42, 3)
        vm.subscriptionInfo.value = SubscriptionInfo(1, "alice", 12)
        val views = activity.views
        assertEquals("Frankfurt", views.selectedConfigNameText.text.toString())
        assertEquals("SSH", views.selectedConfigModeText.text.toString())
        assertEquals("42 ms", views.pingText.text.toString())
        assertEquals("3", views.cdnCountText.text.toString())
        assertEquals("12", views.adsRemainingText.text.toString())
        IpcCommand.PingResult.broadcast(activity, "35") // the app's network-state monitor hears a ping
        Shadows.shadowOf(Looper.getMainLooper()).idle()
        assertEquals("35 ms", views.pingText.text.toString())
    }

    @Test
    fun openPageActionStartsTheWebViewActivity() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.appViewModel().actions.dispatch(VpnAction.OpenPageWebView)
        val started = Shadows.shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, started.component!!.className)
    }

    @Test
    fun typedCredentialsAreKeptAndComeBackOnTheNextStart() {
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        first.get().views.usernameInput.setText("alice")
        first.get().views.passwordInput.setText("secret")
        first.get().views.uuidInput.setText("0b5e")
        // Taking the activity down saves the typed fields to CredentialStore, and a fresh activity
        // must fill them back in.
        first.pause().stop().destroy()
        val saved = get<CredentialStore>(CredentialStore::class.java).getCredentials()
        assertEquals(listOf("alice", "secret", "0b5e"), listOf(saved.username, saved.password, saved.uuid))
        val views = Robolectric.buildActivity(MainActivity::class.java).setup().get().views
        assertEquals("alice", views.usernameInput.text.toString())
        assertEquals("secret", views.passwordInput.text.toString())
        assertEquals("0b5e", views.uuidInput.text.toString())
    }

    @Test
    fun theAppConfigBringsTheUpdateDialogAndItsFeatureFlagSwitchesTheToggle() {
        // appConfig is shared app-wide state; waiting up to 250 times 20 ms for the app's own load
        // to fill it keeps that load from landing after the test's values.
        val primary = app.observe.Sources.appConfig
        primary.value = null
        for (i in 0 until 250) if (primary.value == null) Thread.sleep(20).also { Shadows.shadowOf(Looper.getMainLooper()).idle() } // the app's own first load
        primary.value = null // a first start whose app config has not arrived yet
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertNull(activity.hosted<app.dialog.UpdateDialogFragment>())
        // The bundled asset is a JSON array of key and value objects, flattened here into a map.
        val entries = org.json.JSONArray(activity.assets.open("app_config.json").bufferedReader().readText())
        val config = (0 until entries.length()).associate { entries.getJSONObject(it).run { getString("key") to getString("value") } }
        // Map plus pair replaces any same key, so the asset's values are kept with the feature
        // flag on and latest_version 9.0, which must open the update dialog.
        primary.value = app.config.AppConfig(config + ("feature_enabled" to "true") + ("latest_version" to "9.0"))
        assertTrue(activity.hosted<app.dialog.UpdateDialogFragment>()!!.dialog!!.isShowing)
        assertTrue(activity.featureSwitch().isEnabled)
        // A new value with the flag off must disable the switch without recreating the activity.
        app.observe.Sources.appConfig.value = app.config.AppConfig(config + ("feature_enabled" to "false"))
        assertFalse(activity.featureSwitch().isEnabled)
    }

    @Test
    fun aConfigAndLoginTheWebPageSetsShowOnTheMainScreenOnReturn() {
        fun idle() = Thread.sleep(20).also { Shadows.shadowOf(Looper.getMainLooper()).idle() }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The main screen is paused and stopped, as when the page covers it, and it only resumes
        // after the page has made its changes.
        main.pause().stop()
        val page = Robolectric.buildActivity(WebViewActivity::class.java,
            Intent(main.get(), WebViewActivity::class.java).putExtra("URL", "https://example.org/")).setup().get()
        val pageConfigs by page.viewModel<ConfigViewModel>()
        for (i in 0 until 250) if (pageConfigs.snapshot.value == null) idle()
        // Picking a config other than the one shown makes the change visible on return.
        val pick = (pageConfigs.snapshot.value as ConfigSnapshot).configs!!.first { it.name != main.get().views.selectedConfigNameText.text.toString() }
        (Shadows.shadowOf(page.binding.webView).getJavascriptInterface("DtSelectConfig") as SelectBridge).execute(pick.id)
        (Shadows.shadowOf(page.binding.webView).getJavascriptInterface("DtUsername") as PrimaryStringBridge).set("bob")
        idle()
        // On return the main screen must show the pick and the username, polled for up to 5
        // seconds.
        main.restart().start().resume()
        for (i in 0 until 250) if (main.get().views.selectedConfigNameText.text.toString() != pick.name) idle()
        assertEquals(pick.name, main.get().views.selectedConfigNameText.text.toString())
        assertEquals("bob", main.get().views.usernameInput.text.toString())
    }

    @Test
    fun aRefusedVpnConsentSaysPermissionDenied() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.views.vpnToggleButton.performClick()
        val consent = Shadows.shadowOf(activity).nextStartedActivityForResult
        // Cancelling the consent activity's result must end in a Permission denied toast.
        Shadows.shadowOf(activity).receiveResult(consent.intent, android.app.Activity.RESULT_CANCELED, null)
        assertEquals("Permission denied", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun updateReloadsTheConfigsFromTheServer() {
        fun idle() = Thread.sleep(20).also { Shadows.shadowOf(Looper.getMainLooper()).idle() }
        val data = org.json.JSONObject(java.io.File("stubs/apiserver/data.json").readText())
        // A local API server serves data.json on the port named in resources, and the channel's
        // connect backoff is reset before the activity loads configs.
        val server = apiserver.ApiServer(org.robolectric.RuntimeEnvironment.getApplication().resources.getInteger(com.upnetdtunnel.pro.R.integer.api_port), data).start()
        app.config.ApiChannel.get(org.robolectric.RuntimeEnvironment.getApplication()).resetConnectBackoff()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val configs by activity.viewModel<ConfigViewModel>()
        for (i in 0 until 250) if (configs.snapshot.value == null) idle()
        val list = data.getJSONObject("configs").getJSONArray("configs")
        // After the first load, a copy of the first config with id 99 and name Added is put into
        // the data handed to the server, and the update button must bring it into the picker.
        list.put(org.json.JSONObject(list.getJSONObject(0).toString()).put("id", 99).put("name", "Added"))
        assertEquals(android.view.View.VISIBLE, activity.views.updateActionButton.visibility)
        activity.views.updateActionButton.performClick()
        activity.views.selectedConfigContainer.performClick()
        val picker = activity.hosted<app.dialog.ConfigDialogFragment>()!!
        // Reads the names from the picker's adapter, skipping items that are not ConfigItem.
        fun names() = (picker.adapter.value as app.adapter.ConfigListAdapter).items.mapNotNull { (it as? app.adapter.ConfigItem)?.config?.name }
        for (i in 0 until 250) if ("Added" !in names()) idle()
        server.stop()
        assertTrue(picker.dialog!!.isShowing)
        assertEquals(6, names().size)
        assertTrue("Added" in names())
    }
}
