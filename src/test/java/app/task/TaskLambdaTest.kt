/*
 * Drives TaskLambda and ActionRunnable, each given a target, a case number and an argument,
 * against several parts: the HTTP/2 connection, the connection view model, receiver unregistering,
 * WebSocket fetching, JSON alternative names and the shared network callback. The HTTP/2 cases use
 * a connection whose writer goes to a chosen output stream and whose executor runs tasks inline,
 * so frames and errors are visible as soon as invoke returns. The network cases compare the
 * connectivity manager's callbacks with the set present before the test, so only the test's own
 * registrations count.
 */
package app.task

import android.net.ConnectivityManager
import org.robolectric.RuntimeEnvironment
import app.call.HttpClient
import app.constraints.SharedNetworkCallback
import app.http2.H2Connection
import app.http2.H2ErrorCode
import app.http2.H2Settings
import app.http2.H2SettingsReader
import app.http2.H2Stream
import app.http2.H2Writer
import app.json.AlternativeNames
import app.json.JsonCodec
import app.network.NetworkListener
import app.serial.TypeDescriptor
import app.serial.TypeKind
import app.socket.WebSocketFetcher
import id.SerialException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStream
import java.net.ServerSocket
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class TaskLambdaTest {
    /**
     * Every settings object the connection passes to its listener.
     */
    private val settingsSeen = ArrayList<H2Settings>()

    /**
     * The trailing lambda runs each task at once on the calling thread, so invoke finishes all
     * connection work before it returns.
     */
    private fun connection(sink: OutputStream = ByteArrayOutputStream(), onStream: (H2Stream) -> Unit = {}) =
        H2Connection("conn", object : H2Connection.Listener {
            override fun onStream(stream: H2Stream) = onStream(stream)
            override fun onSettings(connection: H2Connection, settings: H2Settings) {
                settingsSeen.add(settings)
            }
        }, H2Writer(sink)) { it.run() }

    @Test
    fun streamListenerFailureClosesStreamWithProtocolError() {
        val stream = H2Stream(3, 65535)
        // A failing stream listener closes that stream with PROTOCOL_ERROR.
        TaskLambda(connection { throw IOException("refused") }, 1, stream).invoke()
        assertEquals(H2ErrorCode.PROTOCOL_ERROR, stream.errorCode)
    }

    @Test
    fun peerSettingsMergeAckAndMoveStreamWindowsByDelta() {
        val sink = ByteArrayOutputStream()
        val connection = connection(sink)
        // Setting 4 is stored before the peer's update so the test can see that the merge keeps
        // it.
        connection.peerSettings.set(4, 100)
        val stream = H2Stream(1, 1000)
        connection.streams[1] = stream
        TaskLambda(H2SettingsReader(connection), 2, H2Settings().set(7, 100000)).invoke()
        // Setting 7 is the initial window: moving it from 65535 to 100000 adds the delta 34465 to
        // the stream's 1000, giving 35465.
        assertEquals(1000L + 34465, stream.writeBytesMaximum)
        assertEquals(100000, connection.peerSettings.initialWindowSize())
        assertTrue(connection.peerSettings.isSet(4))
        assertSame(connection.peerSettings, settingsSeen.single())
        // The ACK is one 9-byte frame header with no payload.
        assertEquals(9, sink.size())

        TaskLambda(H2SettingsReader(connection), 2, H2Settings().set(7, 50000)).invoke()
        // Lowering the setting to 50000 applies the negative delta 50000 - 100000, so the window
        // becomes 35465 - 50000 = -14535.
        assertEquals(1000L + 34465 - 50000, stream.writeBytesMaximum)
    }

    @Test
    fun failedSettingsAckClosesConnection() {
        val connection = connection(object : OutputStream() {
            override fun write(b: Int) = throw IOException("broken pipe")
        })
        val stream = H2Stream(1, 10)
        connection.streams[1] = stream
        // The ACK write fails, which closes the connection and puts PROTOCOL_ERROR on its open
        // streams.
        TaskLambda(H2SettingsReader(connection), 2, H2Settings().set(7, 20)).invoke()
        assertTrue(connection.closed)
        assertEquals(H2ErrorCode.PROTOCOL_ERROR, stream.errorCode)
    }

    @Test
    fun degradedPingIsWrittenAndAFailedOneClosesTheConnection() {
        val sink = ByteArrayOutputStream()
        val healthy = connection(sink)
        androidx.lifecycle.ActionRunnable(1, healthy).invoke()
        // A ping is one 9-byte frame header plus an 8-byte payload, 17 bytes in all.
        assertEquals(17, sink.size())
        assertFalse(healthy.closed)
        val broken = connection(object : OutputStream() {
            override fun write(b: Int) = throw IOException("reset")
        })
        androidx.lifecycle.ActionRunnable(1, broken).invoke()
        assertTrue(broken.closed)
    }

    @Test
    fun connectionStateAndStatusReachTheViewModel() {
        val viewModel = app.profile.ConnectionViewModel()
        // Case 20 applies the given state transform; case 21 sets the status text and the
        // connected flag.
        TaskLambda(viewModel, 20, { state: app.profile.ConnectionUiState -> state.copy(elapsedSeconds = 5) }).invoke()
        assertEquals(app.profile.ConnectionUiState(null, 5, 63), viewModel.uiState.value)
        TaskLambda(viewModel, 21, app.connection.ConnectionStatus.Connecting).invoke()
        // Connecting already counts as connected; Disconnected clears the flag.
        assertEquals(listOf("Connecting", true), listOf(viewModel.statusText.value, viewModel.isConnected.value))
        TaskLambda(viewModel, 21, app.connection.ConnectionStatus.Disconnected).invoke()
        assertEquals(false, viewModel.isConnected.value)
    }

    @Test
    fun unregisteringAReceiverThatIsNotRegisteredAnswersFalse() {
        val context = RuntimeEnvironment.getApplication()
        val receiver = app.receiver.RegisteredReceiver { }
        // Case 18 unregisters the receiver and answers false while it is not registered, true once
        // it is.
        assertFalse(TaskLambda(context, 18, receiver).invoke() as Boolean)
        context.registerReceiver(receiver, android.content.IntentFilter("jobs.test"), android.content.Context.RECEIVER_NOT_EXPORTED)
        assertTrue(TaskLambda(context, 18, receiver).invoke() as Boolean)
    }

    @Test
    fun fetchMapsWebSocketSchemeToHttpAndRunsOnce() {
        ServerSocket(0).use { server ->
            var requestLine = ""
            val serving = thread {
                // The fake server reads one request line and answers with a 5-byte body and
                // Connection: close.
                server.accept().use { socket ->
                    requestLine = socket.getInputStream().bufferedReader().readLine()
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 5\r\nConnection: close\r\n\r\nhello".toByteArray())
                }
            }
            val fetcher = WebSocketFetcher(HttpClient(5000))
            // The ws scheme is sent as plain HTTP to the same host and path, so the request line
            // is GET /feed.
            assertEquals("hello", TaskLambda(fetcher, 9, "ws://127.0.0.1:${server.localPort}/feed").invoke())
            serving.join()
            assertEquals("GET /feed HTTP/1.1", requestLine)
            assertTrue(fetcher.currentCall!!.executed.get())
            // The finished call is removed from the client's running synchronous calls.
            assertTrue(fetcher.client.dispatcher.runningSyncCalls.isEmpty())
            fetcher.closed = true
            // Once closed, the fetcher answers an empty string without reaching port 1.
            assertEquals("", TaskLambda(fetcher, 9, "wss://127.0.0.1:1/").invoke())
        }
    }

    /**
     * A fake type descriptor that names its elements p0, p1 and so on, each with its own
     * annotations.
     */
    private class Descriptor(private val annotations: List<List<Annotation>>, private val kind: TypeKind) : TypeDescriptor {
        override fun elementCount() = annotations.size
        override fun elementName(index: Int) = "p$index"
        override fun elementAnnotations(index: Int) = annotations[index]
        override fun kind() = kind
        override fun toString() = "Sample"
    }

    @Test
    fun alternativeNamesShareOneNamespace() {
        val names = TaskLambda(Descriptor(listOf(listOf(AlternativeNames("a", "b")), emptyList(),
            listOf(AlternativeNames("c")), listOf(AlternativeNames("x"), AlternativeNames("y"))), TypeKind.CLASS), 23, JsonCodec()).invoke()
        // Element 0's names a and b map to 0, and element 2's c maps to 2. Element 1 has no names,
        // and element 3, with two annotations, adds none.
        assertEquals(mapOf("a" to 0, "b" to 0, "c" to 2), names)
        try {
            // In an enum, p2 claiming "a" collides with p0's names and throws SerialException
            // naming both values and the type.
            TaskLambda(Descriptor(listOf(listOf(AlternativeNames("a", "b")), emptyList(), listOf(AlternativeNames("a"))), TypeKind.ENUM), 23, JsonCodec()).invoke()
            fail()
        } catch (e: SerialException) {
            assertEquals("The suggested name 'a' for enum value p2 is already one of the names for enum value p0 in Sample", e.message)
        }
    }

    @Test
    fun lastNetworkListenerUnregistersSharedCallback() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // Callbacks already registered before the test, kept as a baseline.
        val appCallbacks = shadowOf(cm).networkCallbacks.toSet() // the app's network state monitor
        val first = NetworkListener { }
        val second = NetworkListener { }
        SharedNetworkCallback.add(cm, first)
        SharedNetworkCallback.add(cm, second)
        // Case 99 removes one listener; the shared callback stays registered while another
        // listener remains.
        TaskLambda(first, 99, cm).invoke()
        assertTrue(SharedNetworkCallback.registered)
        assertEquals(1, (shadowOf(cm).networkCallbacks - appCallbacks).size)
        // Removing the last listener unregisters the shared callback and clears its active state.
        TaskLambda(second, 99, cm).invoke()
        assertFalse(SharedNetworkCallback.registered)
        assertNull(SharedNetworkCallback.activeState)
        assertEquals(appCallbacks, shadowOf(cm).networkCallbacks)
    }
}
