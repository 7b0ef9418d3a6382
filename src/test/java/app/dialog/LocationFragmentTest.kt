/*
 * Exercises LocationFragment's location-permission prompt inside MainActivity against the
 * ApiTestBase server. start() registers a ChannelClient over the test channel with Koin before the
 * activity is built, so the fragment's upload reaches that server. It then publishes an AppConfig
 * with the dialog's flags and colours, and the prompt reacts to that config. The tests cover the
 * deny button, a refusal at the system prompt, and a grant, after which one simulated GPS fix must
 * reach the server under the device id.
 */
package app.dialog

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import app.config.ApiTestBase
import app.config.AppConfig
import app.config.ChannelClient
import app.config.ClientInterceptorFactory
import app.observe.Sources
import com.quatanix.presentation.ui.MainActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class LocationFragmentTest : ApiTestBase() {
    private var controller: ActivityController<MainActivity>? = null

    @After
    fun closeActivity() {
        // controller stays null if start() failed before building the activity. Destroying it
        // otherwise keeps observers of the static Sources from reaching the next test.
        controller?.destroy()
    }

    private fun start(): Pair<MainActivity, LocationFragment> {
        // The module is loaded before the activity is built, so this single ChannelClient is the
        // one resolved when the activity and fragment are created.
        loadKoinModules(module { single { ChannelClient(channel, ClientInterceptorFactory()) } })
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller!!.get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<LocationFragment>().single()
        Sources.appConfig.value = AppConfig(linkedMapOf("feature_enabled" to "true", "option_enabled" to "true",
            "latest_version" to "4.6.2", "update_link" to "", "dialog_background_color" to "#FFFFFF",
            "dialog_text_color" to "#000000", "dialog_accent_color" to "#1565C0",
            "dialog_button_color" to "#E3F2FD", "dialog_button_radius" to "8"))
        return activity to fragment
    }

    @Test
    fun denyStoresTheRefusalClosesThePromptAndItStaysClosed() {
        val (_, fragment) = start()
        val dialog = fragment.dialog!!
        assertTrue(dialog.isShowing)
        assertEquals("Location", dialog.binding.titleText.text.toString())
        dialog.binding.secondaryButton.performClick()
        // The deny button stores PERMISSION_LOCATION_DENIED in mmkv; the default false makes a
        // missing write fail.
        assertTrue(mmkv.decodeBool("PERMISSION_LOCATION_DENIED", false))
        assertFalse(dialog.isShowing)
        // Republishing the same config reaches the prompt again, and the stored refusal must keep
        // it closed.
        Sources.appConfig.value = Sources.appConfig.value
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aRefusedPermissionIsStoredAndClosesThePrompt() {
        val (activity, fragment) = start()
        fragment.dialog!!.binding.primaryButton.performClick()
        val request = shadowOf(activity).lastRequestedPermission
        // Sending PERMISSION_DENIED back with the recorded request code stands for a refusal at
        // the system dialog, and it must end like the deny button.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertTrue(mmkv.decodeBool("PERMISSION_LOCATION_DENIED", false))
        assertFalse(fragment.dialog!!.isShowing)
    }

    @Test
    fun allowAsksForFineLocationAndAGrantSendsOneFixWithTheDeviceId() {
        val (activity, fragment) = start()
        val dialog = fragment.dialog!!
        dialog.binding.primaryButton.performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions)

        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The GPS provider is enabled and the permission granted before the result is delivered,
        // so the fragment can ask for updates right after the grant.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertFalse(dialog.isShowing)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 48.1; longitude = 11.5; time = System.currentTimeMillis()
        })
        val deviceId = com.upnetdtunnel.pro.AppGlobals.deviceId
        val deadline = System.currentTimeMillis() + 5000
        // The upload runs off the test thread, so this polls for up to 5 s, idling the main looper
        // on each round.
        while (server.locations[deviceId] == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The server stores latitude then longitude, compared within 1e-9.
        assertArrayEquals(doubleArrayOf(48.1, 11.5), server.locations[deviceId], 1e-9)
    }
}
