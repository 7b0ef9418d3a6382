/*
 * Wraps a target object, an integer selector and one argument into a callable whose invoke runs
 * one of many unrelated blocks, each casting target and argument to the types it expects. Blocks
 * include socket connection results handed to the main thread, HTTP/2 stream and settings
 * handling, text input pushed into view models, a blocking HTTP fetch, background activation and
 * status checks, receiver and network-callback teardown, serializer alias validation and
 * airplane-mode updates. Kind 2 schedules a new instance with kind 3, so settings handling spans
 * two runs. Any selector not matched, including negatives and values above 28, falls through to
 * the network-listener removal at the end, and a mismatched target or argument type fails with
 * ClassCastException.
 */
package app.task

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.provider.Settings
import android.util.Log
import app.airplane.AirplaneModeController
import app.airplane.AirplaneModeToggle
import app.airplane.AirplaneModeUpdate
import app.bridge.PrimaryStringBridge
import app.bridge.SecondaryStringBridge
import app.bridge.TertiaryStringBridge
import app.call.HttpCall
import app.callbacks.ActivationInputBridge
import app.check.ConditionCheck
import ipc.IpcCommand
import androidx.core.content.ContextCompat
import app.config.Translations
import app.config.TextKey
import app.connection.ConnectionStatus
import app.constraints.ConstraintTags
import app.constraints.SharedNetworkCallback
import app.executors.AppExecutors
import app.handlers.RetryAttempt
import app.hidden.ReflectionHooks
import app.http.UrlBuilder
import app.http2.H2Connection
import app.http2.H2ErrorCode
import app.http2.H2Settings
import app.http2.H2SettingsReader
import app.http2.H2Stream
import app.json.AlternativeNames
import app.json.JsonCodec
import app.jsoncheck.NamingChecks
import app.model.ActivationResult
import app.model.StatusResult
import app.net.HttpHolder
import app.net.HttpRequest
import app.notification.SshVpnConnection
import app.network.NetworkListener
import app.platform.PlatformSupport
import app.profile.ConnectionUiState
import app.profile.ConnectionViewModel
import app.profile.ProfileData
import app.profile.ProfileMessage
import app.presentation.UserSession
import app.receiver.ReceiverBinding
import app.receiver.RegisteredReceiver
import app.registry.ListenerRegistry
import app.remote.ActivationClient
import app.remote.StatusClient
import app.scheduling.TaskScheduler
import app.serial.TypeDescriptor
import app.serial.TypeKind
import app.socket.SocketSession
import app.socket.WebSocketFetcher
import app.state.ResultCallback
import app.threading.MainThreadRunner
import a3.ConnectionModel
import app.ui.PendingUiAction
import app.ui.main.ServiceActionCommand
import app.viewmodel.ActivationStatus
import app.viewmodel.ActivationViewModel
import app.viewmodel.AppViewModel
import app.viewmodel.UsernameCheck
import app.viewmodel.UsernameUpdate
import app.viewmodel.PasswordCheck
import app.viewmodel.PasswordUpdate
import event.SingleEvent
import app.viewmodel.StatusKind
import app.viewmodel.UuidCheck
import app.viewmodel.UuidUpdate
import app.viewmodel.TextEntered
import app.viewmodel.SettingsViewModel
import app.viewmodel.VerificationViewModel
import app.vpn.VpnController
import work.WorkLogger
import app.snapshot.ConfigSnapshot
import id.SerialException
import java.io.IOException
import java.util.ArrayDeque
import java.util.LinkedHashSet
import java.util.concurrent.ExecutorService
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import v4.Signals

/** Deferred action; [kind] selects which block runs on [invoke]. */
class TaskLambda(val target: Any?, val kind: Int, val argument: Any?) : () -> Any? {
    /**
     * Lets the instance be used wherever a run method is expected; it behaves exactly like invoke.
     */
    fun run(): Any? = invoke()

    /**
     * Performs a blocking GET on the calling thread and returns the whole body as a string, or an
     * empty string when the fetcher is already closed before any request is built; network and
     * HTTP errors propagate to the caller.
     */
    private fun fetchBody(): Any {
        val fetcher = target as WebSocketFetcher
        var url = argument as String
        if (fetcher.closed) {
            return ""
        }
        val requestParts = HttpHolder(19)
        // WebSocket schemes are fetched over plain HTTP(S)
        if (url.startsWith("ws:", ignoreCase = true)) {
            url = "http:" + url.substring(3)
        } else if (url.startsWith("wss:", ignoreCase = true)) {
            url = "https:" + url.substring(4)
        }
        val urlBuilder = UrlBuilder()
        // Parsed with no base URL, so the string must already be absolute.
        urlBuilder.parse(null, url)
        requestParts.url = urlBuilder.build()
        val request = HttpRequest(requestParts)
        val client = fetcher.client
        val call = HttpCall(client, request)
        // The call is stored on the fetcher before execution starts, so it is reachable there
        // while the request is still in flight.
        fetcher.currentCall = call
        // An HttpCall may execute only once; a second attempt on the same call throws instead of
        // sending the request again.
        if (!call.executed.compareAndSet(false, true)) {
            throw IllegalStateException("Already Executed")
        }
        call.timeout.enter()
        call.callStackTrace = PlatformSupport.current.captureStackTrace()
        val response = try {
            val dispatcher = client.dispatcher
            // The call is added to the dispatcher's running synchronous calls under the
            // dispatcher's lock, so other users of that queue see a consistent state.
            synchronized(dispatcher) {
                (dispatcher.runningSyncCalls as ArrayDeque<Any?>).add(call)
            }
            call.readResponse()
        } catch (e: Throwable) {
            call.client.dispatcher.finished(call)
            throw e
        }
        client.dispatcher.finished(call)
        // use closes the response once the body has been read, even if reading throws.
        return response.use { it.body.string() }
    }

    /**
     * Removes one listener under the registry's monitor, so the removal cannot interleave with
     * other code that locks the same registry; removing a listener that is absent does nothing.
     */
    private fun removeFromRegistry(): Any {
        val registry = target as ListenerRegistry
        val listener = argument as (Any?) -> Any?
        synchronized(registry) {
            (registry.listeners as LinkedHashSet<Any?>).remove(listener)
        }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Connects on the calling thread, then posts the outcome to the main thread: mode 0
        // carries the session on success, mode 1 the exception on failure, and only one of the two
        // is ever posted.
        if (kind == 0) {
            val task = target as ConnectionTask
            val request = argument as ConnectRequest
            val outcome = runCatching { task.connector.connect(request.endpoint, request.token, request.options) }
            if (outcome.isSuccess) {
                val session = outcome.getOrNull() as SocketSession
                MainThreadRunner.runOnMainThread(LambdaDispatch(task, request, session, 0))
            }
            val error = outcome.exceptionOrNull()
            if (error != null) {
                MainThreadRunner.runOnMainThread(LambdaDispatch(task, request, error, 1))
            }
            return Unit
        }
        if (kind == 1) {
            val connection = target as H2Connection
            val stream = argument as H2Stream
            // Only IOException from the listener is handled: it is logged at INFO and the stream
            // is reset with PROTOCOL_ERROR, and a failure while closing is ignored. Other
            // exceptions propagate.
            try {
                connection.listener.onStream(stream)
            } catch (e: IOException) {
                PlatformSupport.current.log("Http2Connection.Listener failure for " + connection.connectionName, Log.INFO, e)
                try {
                    stream.close(H2ErrorCode.PROTOCOL_ERROR, e)
                } catch (ignored: IOException) {
                }
            }
            return Unit
        }
        // Applies peer settings. The writer lock is taken before the connection lock, and the
        // stream windows are adjusted only after both locks have been released.
        if (kind == 2) {
            val reader = target as H2SettingsReader
            val settings = argument as H2Settings
            val merged = Ref.ObjectRef<H2Settings>()
            val connection = reader.connection
            var delta = 0L
            var streamsToNotify: Array<H2Stream>? = null
            synchronized(connection.writer) {
                synchronized(connection) {
                    val previous = connection.peerSettings
                    val combined = H2Settings()
                    // New values are merged over the previous peer settings, so any setting the
                    // peer left out keeps its old value.
                    combined.merge(previous)
                    combined.merge(settings)
                    merged.element = combined
                    // For example, a previous initial window of 65535 and a new one of 131072 give
                    // a delta of 65537, and each open stream's write limit grows by that amount.
                    delta = combined.initialWindowSize().toLong() - previous.initialWindowSize()
                    // The streams are snapshotted only when the window actually changes and at
                    // least one stream exists; otherwise the loop below is skipped.
                    if (delta != 0L && !connection.streams.isEmpty()) {
                        streamsToNotify = connection.streams.values.toTypedArray()
                    }
                    connection.peerSettings = merged.element
                    // The listener callback is queued as kind 3 while the connection lock is still
                    // held. The Ref is passed instead of the settings, and kind 3 reads its
                    // element when it runs.
                    TaskScheduler.schedule(connection.taskQueue, connection.connectionName + " onSettings", TaskLambda(connection, 3, merged))
                }
                try {
                    // The ack is written under the writer lock but outside the connection lock; if
                    // writing fails, the whole connection is closed with PROTOCOL_ERROR.
                    connection.writer.applyAndAckSettings(merged.element)
                } catch (e: IOException) {
                    connection.close(H2ErrorCode.PROTOCOL_ERROR, H2ErrorCode.PROTOCOL_ERROR, e)
                }
            }
            val streams = streamsToNotify
            if (streams != null) {
                for (stream in streams) {
                    synchronized(stream) {
                        // A negative delta shrinks the limit without waking anyone; only growth
                        // notifies writers waiting on the stream's monitor for more room.
                        stream.writeBytesMaximum += delta
                        if (delta > 0L) {
                            (stream as java.lang.Object).notifyAll()
                        }
                    }
                }
            }
            return Unit
        }
        if (kind == 3) {
            val connection = target as H2Connection
            val merged = argument as Ref.ObjectRef<*>
            // Second half of kind 2: hands the merged settings to the connection listener from the
            // connection's task queue.
            connection.listener.onSettings(connection, merged.element as H2Settings)
            return Unit
        }
        if (kind == 4) {
            val isRunning = target as ServiceActionCommand
            val condition = argument as ConditionCheck
            // Short-circuits, so the condition is evaluated only when the running check returns
            // false. The result is true if the service is running or the condition does not hold.
            return (isRunning.invoke() as Boolean) || !(condition.invoke() as Boolean)
        }
        if (kind == 5) {
            val bridge = target as ActivationInputBridge
            val text = argument as String
            val viewModel = bridge.host.viewModel as ActivationViewModel
            // Wraps the raw text in a TextEntered event for the activation view model.
            viewModel.dispatch(TextEntered(text))
            return Unit
        }
        if (kind == 6) {
            val bridge = target as PrimaryStringBridge
            val text = argument as String
            val fields = bridge.host.viewModel as SettingsViewModel
            // Kinds 6, 7 and 8 share updateField and differ only in the field and its check/update
            // pair: username here, then password, then uuid.
            fields.updateField(text, fields.usernameField, UsernameCheck.INSTANCE, UsernameUpdate.INSTANCE)
            return Unit
        }
        if (kind == 7) {
            val bridge = target as SecondaryStringBridge
            val text = argument as String
            val fields = bridge.host.viewModel as SettingsViewModel
            fields.updateField(text, fields.passwordField, PasswordCheck.INSTANCE, PasswordUpdate.INSTANCE)
            return Unit
        }
        if (kind == 8) {
            val bridge = target as TertiaryStringBridge
            val text = argument as String
            val fields = bridge.host.viewModel as SettingsViewModel
            fields.updateField(text, fields.uuidField, UuidCheck.INSTANCE, UuidUpdate.INSTANCE)
            return Unit
        }
        if (kind == 9) {
            // Returns the fetched body; exceptions from the fetch propagate to whoever invokes
            // this.
            return fetchBody()
        }
        if (kind == 10) {
            val attempt = target as RetryAttempt
            val callback = argument as ResultCallback
            // Fetches status on the calling thread. Any failure becomes a null status, which is
            // still posted to the main thread together with the callback and the attempt.
            val outcome = runCatching { (attempt.client as StatusClient).fetchStatus(true) }
            val status = outcome.getOrNull() as StatusResult?
            val executor: ExecutorService = AppExecutors.executor
            MainThreadRunner.runOnMainThread(LambdaDispatch(status, callback, attempt, 3))
            return Unit
        }
        if (kind == 11) {
            // Starts the service described by the intent through ContextCompat's
            // foreground-service start.
            ContextCompat.startForegroundService(target as Context, argument as Intent)
            return Unit
        }
        if (kind == 12) {
            val tickContext = target as SshVpnConnection?
            val onDisconnect = argument as () -> Any?
            if (tickContext != null && (tickContext.settings as ConnectionModel).enabled) {
                val resetMethod = ReflectionHooks.resetMethod
                if (resetMethod != null) {
                    runCatching { resetMethod.invoke(null) }
                }
            }
            VpnController.stateNotifier.emit(Signals.stopped)
            onDisconnect.invoke()
            return Unit
        }
        if (kind == 13) {
            (target as (Any?) -> Any?).invoke(argument)
            return Unit
        }
        if (kind == 14) {
            val viewModel = target as ActivationViewModel
            val completion = argument as PendingUiAction
            // Checks activation on the calling thread. A success message is posted only when the
            // call succeeds and reports active; a failure or an inactive result posts nothing.
            val outcome = runCatching { (viewModel.client as ActivationClient).fetchActivation(true) }
            if (outcome.isSuccess && (outcome.getOrNull() as ActivationResult).active) {
                val key = TextKey.ACTIVATION_MESSAGE
                val value = Translations.get(key)
                val type: KClass<*> = String::class
                // type is always String::class, so the first branch is the one taken and the
                // translation's plain text is used.
                val text: String = when (type) {
                    String::class -> value.text as String
                    CharSequence::class -> value.styledText() as String
                    else -> throw IllegalStateException("Type ${String::class} not supported")
                }
                val status = ActivationStatus(text, StatusKind.Success)
                // postValue is used because this block runs off the main thread.
                viewModel.statusEvents.postValue(SingleEvent(status))
            }
            val executor: ExecutorService = AppExecutors.executor
            // The completion action is posted to the main thread whatever the outcome, so the UI
            // is released even after a failure.
            MainThreadRunner.runOnMainThread(completion)
            return Unit
        }
        if (kind == 15) {
            val viewModel = target as VerificationViewModel
            val completion = argument as PendingUiAction
            // Same flow as kind 14, but it uses the genuineness check and the verification
            // message.
            val outcome = runCatching { viewModel.checkGenuine() }
            if (outcome.isSuccess && (outcome.getOrNull() as Boolean)) {
                val key = TextKey.VERIFICATION_MESSAGE
                val value = Translations.get(key)
                val type: KClass<*> = String::class
                val text: String = when (type) {
                    String::class -> value.text as String
                    CharSequence::class -> value.styledText() as String
                    else -> throw IllegalStateException("Type ${String::class} not supported")
                }
                val status = ActivationStatus(text, StatusKind.Success)
                viewModel.statusEvents.postValue(SingleEvent(status))
            }
            val executor: ExecutorService = AppExecutors.executor
            MainThreadRunner.runOnMainThread(completion)
            return Unit
        }
        if (kind == 16) {
            val viewModel = target as AppViewModel
            val message = argument as ProfileMessage
            // The message is wrapped in a SingleEvent before it is stored, so observers receive it
            // as an event rather than as plain state.
            viewModel.events.setValue(SingleEvent(message))
            return Unit
        }
        if (kind == 17) {
            val appViewModel = target as AppViewModel
            val profile = argument as ProfileData
            // Replaces the stored profile directly with the given data.
            appViewModel.profile.setValue(profile)
            return Unit
        }
        if (kind == 18) {
            val context = target as Context
            val receiver = argument as RegisteredReceiver
            val outcome = runCatching {
                // Returns true when unregistering succeeds and false when it throws, for example
                // because the receiver is not currently registered.
                context.unregisterReceiver(receiver)
                true
            }
            return outcome.getOrDefault(false)
        }
        if (kind == 19) {
            val session = target as UserSession
            val username = argument as String
            runCatching {
                // The username is saved locally only if the server call did not throw, because
                // both steps share one runCatching; failures are swallowed silently.
                session.api.saveUsername(com.upnetdtunnel.pro.AppGlobals.deviceId, username)
                session.preferences.putString("CURRENT_USERNAME_SAVE_IN_SERVER", username)
            }
            return Unit
        }
        if (kind == 20) {
            val viewModel = target as ConnectionViewModel
            val transform = argument as (ConnectionUiState) -> Any?
            val uiState = viewModel.uiState
            val current = uiState.getValue() as ConnectionUiState?
            uiState.setValue(transform(current ?: ConnectionUiState(null, 0, 63)))
            return Unit
        }
        if (kind == 21) {
            val viewModel = target as ConnectionViewModel
            val status = argument as ConnectionStatus
            viewModel.statusText.setValue(status.label)
            // Every status other than Disconnected counts as connected, including any intermediate
            // ones.
            viewModel.isConnected.setValue(status != ConnectionStatus.Disconnected)
            return Unit
        }
        if (kind == 22) {
            val callback = target as ResultCallback
            val binding = argument as ReceiverBinding
            // Reports false to the callback first, then detaches the binding's listener.
            callback.invoke(false)
            binding.listener = null
            return Unit
        }
        if (kind == 23) {
            val descriptor = target as TypeDescriptor
            val json = argument as JsonCodec
            // Maps each alternative name to the index of the element that declares it.
            val names = LinkedHashMap<String, Int>()
            NamingChecks.validate(descriptor, json)
            val count = descriptor.elementCount()
            for (index in 0 until count) {
                val annotations = descriptor.elementAnnotations(index)
                val matching = ArrayList<Any?>()
                for (item in annotations) {
                    if (item is AlternativeNames) {
                        matching.add(item)
                    }
                }
                // An element counts only when it carries exactly one AlternativeNames annotation;
                // with none, or with several, it contributes no aliases.
                val annotation = (if (matching.size == 1) matching[0] else null) as AlternativeNames?
                if (annotation != null) {
                    val aliases: Array<out String>? = annotation.names
                    if (aliases != null) {
                        for (alias in aliases) {
                            val propertyKind = if (descriptor.kind() == TypeKind.ENUM) {
                                "enum value"
                            } else {
                                "property"
                            }
                            // A name that is already taken throws, whether another element claimed
                            // it or the same element lists it twice. For example, element 0
                            // declaring "id" and element 2 also declaring "id" throws at index 2,
                            // naming both elements.
                            if (names.containsKey(alias)) {
                                val message = "The suggested name '" + alias + "' for " + propertyKind + " " + descriptor.elementName(index) +
                                    " is already one of the names for " + propertyKind + " " +
                                    descriptor.elementName(names.getValue(alias)) + " in " + descriptor
                                throw SerialException(message)
                            }
                            names[alias] = index
                        }
                    }
                }
            }
            // An empty map is returned when no element declared any alias.
            return if (names.isEmpty()) emptyMap<String, Int>() else names
        }
        if (kind == 24) {
            val controller = target as AirplaneModeController
            val update = argument as AirplaneModeUpdate
            // Prepares the controller, replaces the filter's contents with the update's packages,
            // then applies the current airplane-mode state.
            controller.prepare()
            val filter = controller.filter
            val packages = update.packages
            val items = filter.items as MutableCollection<Any?>
            items.clear()
            packages.toCollection(items)
            // The global airplane_mode_on setting is read with 0 as the default, so a missing
            // value counts as off and any nonzero value as on.
            controller.applyState(Settings.Global.getInt(controller.appContext.contentResolver, "airplane_mode_on", 0) != 0)
            return Unit
        }
        if (kind == 25) {
            val controller = target as AirplaneModeController
            val toggle = argument as AirplaneModeToggle
            // Pending callback and request are cleared before the command is sent. The command
            // carries "1" to enable airplane mode and "0" to disable it.
            controller.pendingCallback = null
            controller.pendingRequest = null
            val command = IpcCommand.AirplaneModeRequest
            val appContext = controller.appContext
            command.send(appContext, if (toggle.enabled) "1" else "0")
            return Unit
        }
        if (kind == 26) {
            val observers = target as List<(Any?) -> Any?>
            val observed = argument
            // Every observer receives the same value in list order; if one throws, the observers
            // after it are not called.
            for (observer in observers) {
                observer(observed)
            }
            return Unit
        }
        if (kind == 27) {
            return removeFromRegistry()
        }
        if (kind == 28) {
            val action = target as (Any?) -> Any?
            action(argument)
            return Unit
        }
        // Removes this listener from the shared set under the shared lock. When the set ends up
        // empty, it unregisters the system callback and resets the registered flag, the active
        // state and the connected flag, so a later registration starts from a clean state.
        val listener = target as NetworkListener
        val connectivityManager = argument as ConnectivityManager
        synchronized(SharedNetworkCallback.lock) {
            val listeners = SharedNetworkCallback.listeners
            listeners.remove(listener)
            // Last listener gone: drop the shared system callback
            if (listeners.isEmpty()) {
                WorkLogger.get().debug(ConstraintTags.TAG, "NetworkRequestConstraintController unregister shared callback")
                connectivityManager.unregisterNetworkCallback(SharedNetworkCallback.callback)
                SharedNetworkCallback.registered = false
                SharedNetworkCallback.activeState = null
                SharedNetworkCallback.connected = false
            }
        }
        return Unit
    }
}
