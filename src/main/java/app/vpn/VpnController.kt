/*
 * Drives an SSH-based VPN connection held in singleton fields. start checks a VpnRequest, builds
 * the connection model and stores it, then starts the foreground service directly or, for
 * CoreMode, hands that start to a listener proxy given to a reflectively called library.
 * startDtPoint, which needs both service and connection, creates the service session once and a
 * fresh SSH session with its own worker thread; each session's reconnect hook points back to
 * startDtPoint. restartDtPoint stops the current session but keeps the connection, while stop
 * clears everything and then runs its callback.
 */
package app.vpn

import a3.ConnectionModel
import a3.ParsedProfile
import a3.SshParams
import a3.TlsConfig
import app.bootstrap.LambdaDispatcher
import app.dispatch.ErrorTask
import app.dispatch.optionalText
import app.dispatch.requireNumber
import app.dispatch.requireText
import ae.Dispatcher
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import app.task.TaskLambda
import bridge.CallbackAdapter
import b9.Handler
import app.notification.SshVpnConnection
import be.AddressIndex
import cd.Hook
import com.core.vpn.CoreMode
import com.core.vpn.CustomMode
import com.core.vpn.DirectMode
import com.core.vpn.DnsMode
import com.core.vpn.HttpMode
import com.core.vpn.ProxyMode
import com.core.vpn.TlsMode
import com.core.vpn.TlsProxyMode
import com.core.vpn.UdpMode
import vpn.VpnConnectionState
import com.core.vpn.VpnRequest
import com.ssh.service.SshVpnService
import d2.Factory
import db.SshTask
import g4.RunTask
import g4.TextKey
import g4.Texts
import gb.SshState
import hb.CoreBridge
import hb.CoreListenerHandler
import java.lang.reflect.Proxy
import app.callback.Logger
import app.vpn2.ServiceTask
import s4.ModeRegistry
import s4.VpnModeHandler
import sa.ContextTask
import t4.StatusPublisher
import t4.toHumanStatus
import v4.HostFragment
import v4.Signals
import v4.Threads
import w4.ServiceSession
import y4.ConfigException

/**
 * Registered as handler for each mode it supports; its fields hold one connection at a time, so a
 * new start replaces the previous one.
 */
object VpnController : VpnModeHandler {

    /**
     * startDtPoint returns early while this is null, and stop cancels the watchdog only when it is
     * set.
     */
    var service: SshVpnService? = null
    /**
     * Replaced by each successful start and cleared by stop; restartDtPoint and startDtPoint do
     * nothing while it is null.
     */
    var connection: SshVpnConnection? = null
    /**
     * Built by the first startDtPoint that finds a service and reused until stop clears it.
     */
    var serviceSession: ServiceSession? = null

    val logger = Logger()
    val dispatcher = Dispatcher(3)
    val serviceKey = CallbackAdapter(15, SshVpnService::class.java)

    /**
     * Assigned only through setVpnState, which is handed to stateNotifier; publishState reads it
     * for the status.
     */
    private var vpnState: VpnConnectionState = VpnConnectionState.Disconnected

    // Forwards state signals to setVpnState and logs through the logger.
    val stateNotifier = HostFragment(::setVpnState, LambdaDispatcher(5), logger::log)

    /**
     * publishState casts this to StatusPublisher, so the lazy value must be one or that call
     * throws ClassCastException.
     */
    val statusHolder by lazy(Factory(5))

    init {
        ModeRegistry.register(DirectMode, this)
        ModeRegistry.register(ProxyMode, this)
        ModeRegistry.register(TlsMode, this)
        ModeRegistry.register(TlsProxyMode, this)
        // The core mode is only offered when its library classes were found.
        if (CoreBridge.coreClass != null && CoreBridge.listenerClass != null) {
            ModeRegistry.register(CoreMode, this)
        }
    }

    fun getVpnState(): VpnConnectionState = vpnState

    fun setVpnState(state: VpnConnectionState) {
        vpnState = state
    }

    // Stops the session watchdog and the running connection, then runs onStopped.
    fun stop(onStopped: () -> Unit) {
        // Captured before anything is cleared, so the teardown below and finish work on the
        // connection that was running.
        val current = connection
        // The watchdog is cancelled only while a service exists, but serviceSession is dropped
        // either way, so the next startDtPoint builds a new one.
        if (service != null) {
            serviceSession?.let { session ->
                session.watchdog?.cancel()
                session.watchdog = null
            }
        }
        serviceSession = null
        stateNotifier.emit(Signals.stopped)
        val finish = TaskLambda(current, 12, onStopped)
        // With no connection the callback runs at once on the calling thread.
        if (current == null) {
            finish()
            return
        }
        val done = { finish() }
        // Marks it not running and detaches the reconnect hook so the stopped session no longer
        // refers back to startDtPoint, then stops the session on a separate thread.
        current.running = false
        val session = current.session
        session?.onReconnect = null
        if (session != null) {
            session.state = SshState.STOPPED
            Threads.start("SshConnection-Stop", true, SshTask(session, 0))
        }
        current.session = null
        val thread = current.thread
        thread?.interrupt()
        current.thread = null
        // done runs directly when there was no worker thread; otherwise it is handed, with the
        // interrupted thread, to a separate thread.
        if (thread == null) {
            done()
        } else {
            Threads.start("SshVpnConnection-Join", true, ServiceTask(done, 4, thread))
        }
        // Cleared last, after the teardown has read every field it needs.
        connection = null
    }

    override fun start(
        context: Context,
        request: VpnRequest,
        serverTlsPinning: List<*>
    ) {
        // These parsed objects are built fresh on each start and packed into the ParsedProfile
        // below.
        val parsedTlsPinning = ContextTask(context, 0)
        val parsedDnsOverride = AddressIndex(Handler(20))
        val parsedTrafficRoute = Handler(21)
        val mode = request.mode

        // Only the five SSH modes pass; HttpMode, UdpMode, DnsMode and any CustomMode throw
        // ConfigException before a field is read.
        when (mode) {
            HttpMode, UdpMode, DnsMode, is CustomMode ->
                throw ConfigException("Unsupported SSH mode: ${mode.name}")

            DirectMode, ProxyMode, CoreMode, TlsMode, TlsProxyMode -> Unit
        }
        // Anything thrown from here on leaves the previous connection field untouched, because it
        // is only assigned further down.
        val host = requireText(request.serverHost, "serverHost")
        val port = requireNumber(request.serverPort, "serverPort")
        // Non-TLS modes carry null SNI and TLS version; TLS modes must supply both.
        val tlsConfig = if (!mode.usesTls()) {
            TlsConfig(null, null)
        } else {
            val sni = requireText(request.sni, "sni")
            val tlsVersion = requireText(request.tlsVersion, "tlsVersion")
            TlsConfig(sni, tlsVersion)
        }
        val profileName = requireText(request.name, "name")
        // Only CoreMode sets this flag, and it later chooses the reflective library path over
        // starting the service directly.
        val useUdpGw = mode == CoreMode
        val username = requireText(request.username, "username")
        val password = requireText(request.password, "password")
        val payload = request.payload
        val udpServers = request.udpServers
        // An empty list would make random() throw NoSuchElementException, so it is rejected with
        // ConfigException instead.
        if (udpServers.isEmpty()) {
            throw ConfigException("Missing udpServers")
        }
        // One server is picked per start; with three entries each has a one-in-three chance.
        val udpgwEndpoint = udpServers.random()
        val sshCert = optionalText(request.sshCert) ?: ""
        val proxyHost = optionalText(request.proxyHost)
        val proxyPort = request.proxyPort

        val sshParams = SshParams(
            profileName,
            mode,
            useUdpGw,
            host,
            port,
            username,
            password,
            payload,
            udpgwEndpoint,
            sshCert,
            tlsConfig.sni,
            tlsConfig.tlsVersion,
            proxyHost,
            proxyPort
        )

        // Proxy modes need both a proxy host and a proxy port.
        if (mode.requiresProxy()) {
            // These checks run after SshParams is built but still before the connection is stored.
            requireText(proxyHost, "proxyHost")
            requireNumber(proxyPort, "proxyPort")
        }
        val parsedProfile = ParsedProfile(
            sshParams,
            serverTlsPinning,
            parsedTlsPinning,
            parsedDnsOverride,
            parsedTrafficRoute,
            0
        )
        val model = ConnectionModel(
            profileName,
            useUdpGw,
            host,
            port,
            username,
            password,
            payload,
            udpgwEndpoint,
            parsedProfile
        )
        // The connection is built from the model and this task; startDtPoint later calls
        // connection.factory() for each new session.
        val sessionFactory = ConnectionTask(model, 1)
        val sshConnection = SshVpnConnection(model, sessionFactory)
        // Stored before any service start so startDtPoint finds it once the service is up.
        this.connection = sshConnection

        val serviceIntent = Intent(context, SshVpnService::class.java)
        // Without the UDP gateway the foreground service starts immediately and start is done.
        if (!model.useUdpGw) {
            ContextCompat.startForegroundService(context, serviceIntent)
            return
        }

        // The core library is driven through reflection and reports back via a proxy listener.
        val startService = TaskLambda(context, 11, serviceIntent)
        val onError = LambdaDispatcher(6)
        val listenerClass = CoreBridge.listenerClass
        val startMethod = CoreBridge.startMethod
        // If the reflected listener class or start method is absent, the error path at the end
        // runs instead.
        if (listenerClass != null && startMethod != null) {
            // The proxy implements the library's listener interface and routes its calls to
            // CoreListenerHandler with startService and onError.
            val listener = Proxy.newProxyInstance(
                listenerClass.classLoader,
                arrayOf(listenerClass),
                CoreListenerHandler(startService, onError)
            )
            val onCreateFailure = ErrorTask(9, onError)
            // A throw from invoke, including the InvocationTargetException wrapping a failure
            // inside the library, goes to onCreateFailure instead of out of start.
            runCatching {
                startMethod.invoke(null, context, request, listener)
            }.onFailure(onCreateFailure)
            return
        }

        // Reached only on the CoreMode path when the reflected pieces are missing; the message
        // goes to onError rather than being thrown.
        val message = Texts.get(TextKey.CoreUnavailable).get<String>()
        onError(message)
    }

    // Stops the running connection without tearing down the service session.
    fun restartDtPoint() {
        // Without a connection there is nothing to restart, and the service session is left as is.
        val current = connection ?: return
        val model = current.model
        stateNotifier.emit(Signals.starting)
        publishState()

        // The core library is stopped reflectively only on the UDP gateway path, and any failure
        // from that call is ignored.
        if (model.useUdpGw) {
            CoreBridge.stopMethod?.let { method ->
                runCatching { method.invoke(null) }
            }
        }
        // Same teardown as in stop, except the connection field stays set and onDone is a
        // ConnectionTask on the same model.
        this.connection?.let { conn ->
            val onDone = ConnectionTask(model, 0)
            conn.running = false
            val session = conn.session
            session?.onReconnect = null
            if (session != null) {
                session.state = SshState.STOPPED
                Threads.start("SshConnection-Stop", true, SshTask(session, 0))
            }
            conn.session = null
            val thread = conn.thread
            thread?.interrupt()
            conn.thread = null
            if (thread == null) {
                onDone()
            } else {
                Threads.start("SshVpnConnection-Join", true, ServiceTask(onDone, 4, thread))
            }
        }
    }

    fun publishState() {
        val state = this.vpnState
        val publisher = statusHolder as StatusPublisher
        // Without an active connection the app name is shown.
        val title = this.connection?.model?.name ?: "QuataNix"
        // The state goes out both as readable text and as the raw value.
        publisher.publish(title, state.toHumanStatus(), state)
    }

    fun startDtPoint() {
        // If either the service or the connection is null, it returns before emitting any signal.
        val service = service ?: return
        val connection = connection ?: return
        // Created once, attached to the service, and given getVpnState, the service and
        // restartDtPoint as callbacks.
        if (this.serviceSession == null) {
            val session = ServiceSession(
                ::getVpnState,
                { service },
                ::restartDtPoint,
                Hook(6)
            )
            this.serviceSession = session
            session.attach(service)
        }

        stateNotifier.emit(Signals.starting)
        publishState()
        // Each new session's reconnect hook points back here, so a reconnect rebuilds the session
        // through these same steps.
        val onReconnect: () -> Unit = ::startDtPoint
        // Any previous session is stopped on a separate thread before the factory is asked for a
        // new one.
        connection.session?.let { previous ->
            previous.state = SshState.STOPPED
            Threads.start("SshConnection-Stop", true, SshTask(previous, 0))
        }
        val session = connection.factory()
        // A null session marks the connection not running, logs an error and returns without
        // starting a thread.
        if (session == null) {
            connection.session = null
            connection.running = false
        } else {
            session.onReconnect = onReconnect
            connection.session = session
            connection.running = true
            // The old worker is interrupted here, but its reference stays until the new thread
            // replaces it below.
            connection.thread?.interrupt()
        }
        if (session == null) {
            logger.error("ServiceControl unavailable")
            return
        }
        val runTask = RunTask(session, connection, service, 1)
        // connection.session was just set to the new session, so a worker thread is started for it
        // and stored for later interrupts.
        val active = connection.session
        if (active != null) {
            connection.thread = Threads.start("SshVpnConnection", false, TaskLambda(runTask, 13, active))
            return
        }
    }
}
