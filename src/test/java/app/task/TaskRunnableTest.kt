/*
 * Drives TaskRunnable, built from up to three arguments and a case number, through user-check
 * answers, a styled toast, action results, network callback cleanup, certificate pinning and
 * descriptor copies. The user-check cases share one CheckUserController whose notifier records
 * each notification shown and whose stop callback counts stops. They read the controller's
 * UserEvent broadcasts back as "event=payload", and only the answer for the controller's current
 * pendingRequest is acted on. The pinning case checks a peer chain against a key store holding
 * only the test root.
 */
package app.task

import account.CheckUserResponse
import android.content.Intent
import android.os.ParcelFileDescriptor
import android.widget.TextView
import com.upnetdtunnel.pro.R
import events.UserEvent
import okhttp3.Address
import okhttp3.Dns
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.TlsVersion
import okhttp3.CipherSuite
import okhttp3.internal.tls.OkHostnameVerifier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import settings.AppSettings
import toast.ToastType
import ud.ChainCleaner
import ud.CertificatePinner
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.ServerSocket
import java.net.Socket
import java.security.KeyStore
import java.security.cert.Certificate
import java.security.cert.CertificateFactory
import javax.net.SocketFactory
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

@RunWith(RobolectricTestRunner::class)
class TaskRunnableTest {
    private val context = RuntimeEnvironment.getApplication()
    private val shown = ArrayList<String>()
    /**
     * Counts calls of the stop callback passed to the controller.
     */
    private var stops = 0
    private val controller = CheckUserController(object : CheckUserController.Notifier {
        override fun show(title: CharSequence, text: CharSequence, iconRes: Int, notificationId: Int) {
            // Records each notification as "id title: text".
            shown.add("$notificationId $title: $text")
        }
    }, { stops++ }, { true })

    private fun events() = shadowOf(context).broadcastIntents.filter { it.action == UserEvent.ACTION }
        .map { it.getStringExtra("event") + "=" + it.getStringExtra("payload") }

    @Test
    fun checkUserOverLimitStopsServiceThenReportsLimit() {
        val request = CheckUserRequest(1, context, true)
        // The answer belongs to the pending request, so it is acted on and the pending request is
        // cleared afterwards.
        controller.pendingRequest = request
        TaskRunnable(controller, request, CheckUserResponse(501, 500), 0).invoke()
        // 501 used against a limit of 500 is over the limit. The result is broadcast first, then
        // LimitExceeded; the service is stopped once and notifications 1000 and 1001 are shown.
        assertEquals(listOf("CheckUserResult=501/500", "LimitExceeded="), events())
        assertEquals(1, stops)
        assertEquals(listOf("1000 Account: Used 501 of 500", "1001 Limit reached: Your usage limit is reached; the connection was stopped."), shown)
        assertEquals(null, controller.pendingRequest)
    }

    @Test
    fun checkUserAtLimitKeepsRunningAndStaleAnswerIsDropped() {
        val request = CheckUserRequest(1, context, true)
        controller.pendingRequest = request
        // Usage equal to the limit, 500 of 500, stops nothing.
        TaskRunnable(controller, request, CheckUserResponse(500, 500), 0).invoke()
        assertEquals(0, stops)
        assertEquals(listOf("CheckUserResult=500/500"), events())

        val newer = CheckUserRequest(2, context, true)
        controller.pendingRequest = newer
        // A late success (case 0) and a late failure (case 1) for the replaced request are both
        // dropped: there is no new event, and the newer pending request stays.
        TaskRunnable(controller, request, CheckUserResponse(900, 500), 0).invoke()
        TaskRunnable(controller, request, IllegalStateException("late"), 1).invoke()
        assertEquals(1, events().size)
        assertEquals(newer, controller.pendingRequest)
    }

    @Test
    fun checkUserFailureSendsEmptyMessageAndRespectsDisabledNotifications() {
        val request = CheckUserRequest(3, context, false)
        controller.pendingRequest = request
        // The global flag is reset in finally so other tests still see notifications enabled.
        AppSettings.notificationsDisabled.set(true)
        try {
            TaskRunnable(controller, request, RuntimeException(), 1).invoke()
        } finally {
            AppSettings.notificationsDisabled.set(false)
        }
        // A failure without a message sends an empty payload.
        assertEquals(listOf("CheckUserFailed="), events())
        assertTrue(shown.isEmpty())
        assertEquals(null, controller.pendingRequest)
    }

    @Test
    fun toastShowsStyledMessage() {
        // HTML in the message shows as plain text, and the Failure type colours the title with
        // toast_error_accent.
        TaskRunnable(context, ToastType.Failure, "<b>Saved</b>", 5).invoke()
        val view = ShadowToast.getLatestToast().view!!
        assertEquals("Saved", view.findViewById<TextView>(R.id.toastMessageText)!!.text.toString())
        assertEquals(context.getColor(R.color.toast_error_accent), view.findViewById<TextView>(R.id.toastTitleText)!!.currentTextColor)
    }

    @Test
    fun actionResultReportsOnlySuccessAndAlwaysDismissesProgress() {
        val reported = ArrayList<status.StatusMessage>()
        // One success, one failure and a null result: only the success is reported, yet each run
        // dismisses its progress dialog.
        for (result in listOf(operations.OperationResult(true), operations.OperationResult(false), null)) {
            val progress = android.app.Dialog(context).apply { show() }
            TaskRunnable(result, app.handlers.StatusReporter { reported.add(it) }, handler.ActionHandler(progress), 3).invoke()
            assertFalse(progress.isShowing)
        }
        assertEquals(1, reported.size)
    }

    @Test
    fun requestCallbackUnregistersOnlyWhileRegistered() {
        val cm = context.getSystemService(android.net.ConnectivityManager::class.java)!!
        val callback = object : android.net.ConnectivityManager.NetworkCallback() {}
        val appCallbacks = shadowOf(cm).networkCallbacks.toSet() // the app's network state monitor
        cm.registerNetworkCallback(android.net.NetworkRequest.Builder().build(), callback)
        // Unregistering only happens while this flag holds true.
        val registered = kotlin.jvm.internal.Ref.BooleanRef()
        TaskRunnable(registered, cm, callback, 4).invoke()
        // With the flag false, the task leaves the callback registered.
        assertEquals(1, (shadowOf(cm).networkCallbacks - appCallbacks).size)
        registered.element = true
        TaskRunnable(registered, cm, callback, 4).invoke()
        // With the flag true, it unregisters the callback, back to the baseline.
        assertEquals(appCallbacks, shadowOf(cm).networkCallbacks)
    }

    private fun cert(pem: String): Certificate =
        CertificateFactory.getInstance("X.509").generateCertificate(pem.byteInputStream())

    private val root = cert(CA)
    private val leaf = cert(LEAF)

    private fun cleaner(): ChainCleaner {
        // load(null) creates an empty key store, and the root is its only trusted entry.
        val store = KeyStore.getInstance(KeyStore.getDefaultType()).apply { load(null); setCertificateEntry("root", root) }
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(store) }
        return ChainCleaner(factory.trustManagers.single() as X509TrustManager)
    }

    /**
     * An address for example.test on port 443 using the standard hostname verifier.
     */
    private fun address() = Address("example.test", 443, Dns.SYSTEM, SocketFactory.getDefault(), null, OkHostnameVerifier,
        null, okhttp3.Authenticator.NONE, null, listOf(Protocol.HTTP_1_1), emptyList(), java.net.ProxySelector.getDefault())

    /**
     * A TLS 1.3 handshake presenting the given peer chain with no local certificates.
     */
    private fun handshake(vararg chain: Certificate) =
        Handshake.get(TlsVersion.TLS_1_3, CipherSuite.TLS_AES_128_GCM_SHA256, chain.toList(), emptyList())

    @Test
    fun pinningCleansPeerChainToTrustedRoot() {
        // The unrelated certificate is dropped and the trusted root appended, leaving leaf then
        // root.
        val cleaned = TaskRunnable(CertificatePinner(cleaner()), handshake(leaf, cert(OTHER)), address(), 6).invoke()
        assertEquals(listOf(leaf, root), cleaned)
        try {
            // A chain holding only the unrelated certificate has no path to the root and must
            // throw SSLPeerUnverifiedException.
            TaskRunnable(CertificatePinner(cleaner()), handshake(cert(OTHER)), address(), 6).invoke()
            throw AssertionError("untrusted chain passed")
        } catch (expected: SSLPeerUnverifiedException) {
        }
    }

    @Test
    fun descriptorCopiesCloseEveryEnd() {
        val file = File.createTempFile("tunfd", ".bin")
        ServerSocket(0).use { server ->
            Socket("127.0.0.1", server.localPort).use { client ->
                val accepted = server.accept()
                client.getOutputStream().write("tun".toByteArray())
                // Shutting down output gives the accepted socket end-of-stream, so the copy can
                // finish.
                client.shutdownOutput()
                val pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
                // Case 7 copies the socket's input into the file and closes the descriptor.
                TaskRunnable(accepted, FileOutputStream(file), pfd, 7).invoke()
                assertEquals("tun", file.readText())
                assertFalse(pfd.fileDescriptor.valid())
            }
            Socket("127.0.0.1", server.localPort).use { reader ->
                val accepted = server.accept()
                val pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
                // Case 8 copies the file, still holding "tun", to the socket, then closes both the
                // socket and the descriptor.
                TaskRunnable(FileInputStream(file), accepted, pfd, 8).invoke()
                assertEquals("tun", reader.getInputStream().readBytes().decodeToString())
                assertTrue(accepted.isClosed)
                assertFalse(pfd.fileDescriptor.valid())
            }
        }
    }

    /**
     * PEM certificates for the tests: a root put in the trust store, a leaf that chains to it, and
     * an unrelated certificate.
     */
    companion object {
        const val CA = """-----BEGIN CERTIFICATE-----
MIIBfzCCASWgAwIBAgIULT1OaiMo2dhdEEaouuKJpyjsBNEwCgYIKoZIzj0EAwIw
FDESMBAGA1UEAwwJVGVzdCBSb290MCAXDTI2MTIxNTIxMTUxM1oYDzIxMjYxMTIx
MjExNTEzWjAUMRIwEAYDVQQDDAlUZXN0IFJvb3QwWTATBgcqhkjOPQIBBggqhkjO
PQMBBwNCAATqw6AjSLRqkecbUnu3KzZfqtRjZt+zTBrftyVaRFHVtf3YwMmmvhB2
ofuwlB+9Ueq8I9/giMEpm413wKpDKDcro1MwUTAdBgNVHQ4EFgQUtwynpPeb2r85
+Fva4eR+dP9Zq+IwHwYDVR0jBBgwFoAUtwynpPeb2r85+Fva4eR+dP9Zq+IwDwYD
VR0TAQH/BAUwAwEB/zAKBggqhkjOPQQDAgNIADBFAiEAnFZWLyDS8z2Ps6DL2sXI
fcSgXd+1k3tk7bMo9QfrPpcCID0HYMSgv4KDUWZ3Yv5c0me9np2ZuhGI9U9BddNW
OAZ8
-----END CERTIFICATE-----"""
        const val LEAF = """-----BEGIN CERTIFICATE-----
MIIBJzCBzgIUHgWtgyqdjGoG2q3LQyiLaX5IQlgwCgYIKoZIzj0EAwIwFDESMBAG
A1UEAwwJVGVzdCBSb290MCAXDTI2MTIxNTIxMTUxM1oYDzIxMjYxMTIxMjExNTEz
WjAXMRUwEwYDVQQDDAxleGFtcGxlLnRlc3QwWTATBgcqhkjOPQIBBggqhkjOPQMB
BwNCAATyIxHXHf8DHYr8YVmDvqZjfcqLkCdTyRksLmowRYy2t83auDLyy+ErubJT
3XrDKBWtY6imSLnyIXNbAHj1BpURMAoGCCqGSM49BAMCA0gAMEUCIQCcGVVFyR1O
o7fVWsoPsaGl6I2L7CxYIrYhn/jqck8AZQIgY3j6eWC0wls21neJUWrYBqVo4BHA
B9AWb0+6q7aDs6s=
-----END CERTIFICATE-----"""
        const val OTHER = """-----BEGIN CERTIFICATE-----
MIIBeDCCAR2gAwIBAgIUJd658el99Yi4bzO/ptXemGEu7HwwCgYIKoZIzj0EAwIw
EDEOMAwGA1UEAwwFT3RoZXIwIBcNMjYxMjE1MjExNTEzWhgPMjEyNjExMjEyMTE1
MTNaMBAxDjAMBgNVBAMMBU90aGVyMFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAE
uKmbp+Kzw7kM/uSw7L1CzAcdSu9Lmm1+MKjRZOWXtG2bLMTXtTxXdU74KJxhYA76
j4m1GTAAPzmEHC1zmBc0iaNTMFEwHQYDVR0OBBYEFHQ8iCmLzk2sROn98GYTAosu
M5QNMB8GA1UdIwQYMBaAFHQ8iCmLzk2sROn98GYTAosuM5QNMA8GA1UdEwEB/wQF
MAMBAf8wCgYIKoZIzj0EAwIDSQAwRgIhAPTj+RsbqNCA0zSaMsDzBOQxp0Wi6l0l
SYUhTEhi42G5AiEApL4SDsdcWoA+/g8tQ0iTSmB7K4+O9MoPIdzaQ/t8GvI=
-----END CERTIFICATE-----"""
    }
}
