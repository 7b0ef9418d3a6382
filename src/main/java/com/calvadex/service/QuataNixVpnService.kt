/*
 * Runs a VPN tunnel as an Android VpnService, driven by start intents. A normal start parses a
 * TunnelSpec from the intent extras and marks the shared connectionState as running under its
 * lock. It then builds a connection with createConnection and hands the protocol client's start to
 * a worker executor. A restart reuses the active spec, while a stop or destroy goes through
 * cleanUpVpn. connectionState is the single lock for running, cleaningUp, state and generation;
 * each new session or cleanup bumps generation, so callbacks built for an older generation fail
 * their isCurrentSession check. Cleanup runs only once and leaves cleaningUp set, so late status
 * updates cannot show the notification again.
 */
package com.calvadex.service

import app.mapping.StatusMapper
import action.ServiceAction
import address.Endpoint
import android.content.Intent
import android.net.VpnService
import android.os.PowerManager
import android.util.Log
import androidx.core.content.IntentCompat
import androidx.lifecycle.SlotHolder
import bridge.CallbackAdapter
import bridge.ClientBinding
import guard.NetworkWaiter
import guard.SessionGuard
import hop.Hop
import java.net.Socket
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import libDTProto.DTProtoClient
import libDTProto.DTProtoClientConfig
import libDTProto.LibDTProto
import listener.ProtoStatusListener
import log.AppLogger
import logging.ProtoLogListener
import net.SocketBinder
import notification.ForegroundNotifier
import notification.NotificationText
import notification.TunnelStateReporter
import patterns.Patterns
import pipeline.PipelineBuilder
import route.CdnTarget
import route.HttpTunnelRoute
import rules.DefaultRule
import rules.HostHeaderRule
import rules.PathRule
import rules.PayloadRule
import rules.UpgradeRule
import session.ClientErrorHandler
import session.ClientStatusHandler
import session.ConnectionHolder
import session.TunnelSpec
import stages.HttpStage
import stages.SocketStage
import stages.TlsStage
import status.NetworkMonitor
import status.StatusEvent
import status.VpnStatusReporter
import tcp.TcpConnector
import template.Template
import text.AppText
import text.TextResolver
import transport.ProtectedSocketFactory
import transport.TlsConfigurator
import transport.TransportContext
import tunnel.ConnectionStateHolder
import tunnel.MessageReceiver
import tunnel.RestartHandler
import tunnel.WakeLockController
import vpn.CdnEntry
import vpn.VpnConfig
import vpn.VpnConnectionState
import work.WorkerRegistry

class QuataNixVpnService : VpnService() 
{
    /**
     * Shared with callbacks on other threads; every read and write of its running, cleaningUp,
     * state and generation fields in this class happens while synchronized on this object.
     */
    @JvmField val connectionState = ConnectionStateHolder()

    private val appLogger = AppLogger()

    private val serviceLogger = CallbackAdapter(15, QuataNixVpnService::class.java)

    /**
     * The lazy holders create their objects on first use, so cleanUpVpn may be the first to create
     * the notifier or wake-lock controller just to cancel or release them.
     */
    private val tunnelReporterHolder = lazy { TunnelStateReporter(this) }

    @JvmField val vpnStatusReporterHolder = lazy { VpnStatusReporter(this) }

    private val wakeLockControllerHolder = lazy { WakeLockController(getSystemService(POWER_SERVICE) as PowerManager) }

    private val foregroundNotifierHolder = lazy { ForegroundNotifier(this) }

    private val restartHandlerHolder = lazy { RestartHandler(this) }

    /**
     * Holds the current session: first is the TunnelSpec, second the ConnectionHolder with the
     * pipeline connection, third the ClientBinding around the protocol client; null when no
     * session exists.
     */
    @JvmField var activeConnection: SlotHolder? = null 

    /** The running local-proxy bridge, if any (ServiceActionCommand's default kind stops it). */
    @JvmField var proxyBridge: app.bridge.ProxyBridge? = null

    private var messageReceiver: MessageReceiver? = null

    /**
     * Created in onCreate and shut down in onDestroy; runConnectionTask does nothing while it is
     * null.
     */
    private var workerExecutor: WorkerRegistry? = null 

    override fun onCreate() 
    {
        super.onCreate()
        Log.d("QuataNixVpnService", "VPN service created")
        workerExecutor = WorkerRegistry(28)

        // Any lock still held is released before a fresh one is taken, so the controller tracks a
        // single lock.
        val wakeLockController = wakeLockControllerHolder.value
        val heldLock = wakeLockController.wakeLock
        if (heldLock != null && heldLock.isHeld) 
        {
            heldLock.release()
            Log.d("WakeLockController", "WakeLock released")
        }
        wakeLockController.wakeLock = null
        // The lock is not reference counted and carries a 600000 ms timeout, so it frees itself
        // after 600 seconds (10 minutes) even if release is never called.
        val lock = wakeLockController.powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "QuatanixVPN:VPNWakeLock")
        lock.setReferenceCounted(false)
        lock.acquire(600000L)
        Log.d("WakeLockController", "WakeLock acquired for " + 600000L / 1000 + " seconds")
        wakeLockController.wakeLock = lock

        // The receiver is registered once per service instance; its callbacks read the live
        // connection state and can stop the VPN.
        if (messageReceiver != null) 
        {
            return
        }
        messageReceiver = MessageReceiver(connectionState::currentState, { stopVpn() }, null, {}).also { it.register(this) }
    }

    override fun onDestroy() 
    {
        Log.d("QuataNixVpnService", "VPN service destroyed")
        // Cleanup runs before the executor shuts down, so the client is stopped first; a task
        // submitted afterwards is rejected and the rejection is ignored in runConnectionTask.
        cleanUpVpn()
        workerExecutor?.let { (it.executor as ExecutorService).shutdown() }
        workerExecutor = null
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int 
    {
        Log.d("QuataNixVpnService", "onStartCommand: ${intent?.action}")

        // A null intent carries no config to rebuild the tunnel from, so the service stops and
        // asks not to be restarted.
        if (intent == null) 
        {
            Log.d("QuataNixVpnService", "Null intent, likely system restart")
            stopSelf()
            return START_NOT_STICKY
        }

        if (ServiceAction.fromAction(intent.action) == ServiceAction.Stop) 
        {
            stopVpn()
            return START_NOT_STICKY
        }

        // Restart keeps the current spec but starts a new generation, so status callbacks of the
        // old client no longer count as current. The old pipeline is closed and its client stopped
        // before the replacement is built. Without an active session nothing happens.
        if (ServiceAction.fromAction(intent.action) == ServiceAction.Restart) 
        {
            val activeConnection = activeConnection
            if (activeConnection != null) 
            {
                val spec = activeConnection.first as TunnelSpec
                val generation = synchronized(connectionState) 
                {
                    // Clearing cleaningUp is required, otherwise reportStatus and
                    // runConnectionTask would both return early for the new session.
                    connectionState.cleaningUp = false
                    connectionState.state = VpnConnectionState.Connecting
                    ++connectionState.generation
                }

                val current = this.activeConnection
                if (current != null) 
                {
                    val holder = current.second as ConnectionHolder
                    holder.connection?.close()
                    holder.connection = null
                    (current.third as ClientBinding?)?.let { (it.target as DTProtoClient).stop() }
                    current.third = null
                }

                this.activeConnection = createConnection(spec, generation)
                vpnStatusReporterHolder.value.report(StatusEvent.Restarting)
                reportStatus(NotificationText.connecting())
                runConnectionTask()
                return START_STICKY
            }
            return START_STICKY
        }

        // A second start while running is ignored, which keeps a duplicate client from being
        // created.
        val running = synchronized(connectionState) { connectionState.running }
        if (running) 
        {
            Log.d("QuataNixVpnService", "VPN service already running")
            return START_STICKY
        }

        val vpnConfig = IntentCompat.getParcelableExtra(intent, "vpn_config", VpnConfig::class.java)
        var spec: TunnelSpec? = null
        if (vpnConfig != null) 
        {
            // Config parsing errors are logged and turn into a null spec, which stops the service
            // below.
            val result = runCatching() 
            {
                val cdns = IntentCompat.getParcelableArrayListExtra(intent, "vpn_cdns", CdnEntry::class.java)
                // Missing CDN extras are treated as an empty list.
                TunnelSpec.fromConfig(vpnConfig, cdns ?: emptyList<CdnEntry>())
            }
            val error = result.exceptionOrNull()
            if (error != null) 
            {
                Log.e("QuataNixVpnService", "Invalid QuataNix config: " + error.message, error)
            }
            spec = result.getOrNull()
        }

        if (spec == null) 
        {
            stopSelf()
            return START_NOT_STICKY
        }

        // createConnection captures the new generation: if it was 3, this session gets 4, and a
        // later cleanup that moves it to 5 makes this session's guard reject its callbacks.
        val generation = synchronized(connectionState) 
        {
            connectionState.cleaningUp = false
            connectionState.running = true
            connectionState.state = VpnConnectionState.Connecting
            ++connectionState.generation
        }
        activeConnection = createConnection(spec, generation)
        // The first notification is shown directly with the profile name; later updates go through
        // reportStatus.
        tunnelReporterHolder.value.show(spec.profile.name, NotificationText.connecting(), connectionState.currentState())
        runConnectionTask()
        return START_STICKY
    }

    fun stopVpn() 
    {
        Log.d("QuataNixVpnService", "Stopping VPN service")
        cleanUpVpn()
        stopSelf()
    }

    private fun getDefaultTitle(): String 
    {
        return TextResolver.get<String>(AppText.NotificationTitle)
    }

    /**
     * The title is the active profile's name, falling back to the default title when no session
     * exists.
     */
    fun reportStatus(event: String) 
    {
        val reporter = tunnelReporterHolder.value
        val activeConnection = activeConnection
        val title = activeConnection?.let { (it.first as TunnelSpec).profile.name } ?: getDefaultTitle()
        // Under the state lock: a late engine status can't bring back the notification that cleanup removes.
        synchronized(connectionState) { if (!connectionState.cleaningUp) reporter.show(title, event, connectionState.currentState()) }
    }

    /**
     * Dispatches the client's start to the worker executor instead of running it on the caller's
     * thread. It returns quietly when there is no session, cleanup is under way or the executor is
     * gone, and it swallows the rejection thrown after shutdown.
     */
    fun runConnectionTask() 
    {
        val activeConnection = activeConnection ?: return
        if (synchronized(connectionState) { connectionState.cleaningUp }) return
        val task = { (activeConnection.third as ClientBinding?)?.let { (it.target as DTProtoClient).start() } }
        val workerExecutor = workerExecutor ?: return
        try 
        {
            (workerExecutor.executor as ExecutorService).execute { task() }
        } 
        catch (e: RejectedExecutionException) 
        {
            // executor already shut down
        }
    }

    fun handleWaitingForNetwork() 
    {
        Log.d("QuataNixVpnService", "Waiting for network")
    }

    private fun unregisterMessageReceiver() 
    {
        messageReceiver?.unregister(this)
        messageReceiver = null
    }

    /**
     * Builds one session for the given generation. The pipeline always begins with a socket stage
     * and a hop to host:port. A TLS hop and stage are added only when sni is non-empty, and a TLS
     * version is then required or IllegalArgumentException is thrown. An HTTP tunnel hop and stage
     * follow only when the payload is non-empty. Every callback given to the protocol client
     * passes through a SessionGuard that checks cleaningUp and the captured generation.
     */
    private fun createConnection(spec: TunnelSpec, generation: Long): SlotHolder 
    {
        val isCleaningUp = connectionState::isCleaningUp
        val isCurrentSession = { synchronized(connectionState) { connectionState.generation == generation } }
        // The state changes under the lock before the Connected text is reported, so the
        // notification that reportStatus shows already reflects the new state.
        val onConnected = { synchronized(connectionState) { connectionState.state = VpnConnectionState.Connected }; reportStatus(StatusMapper.map(VpnConnectionState.Connected)) }
        val protectSocket = { socket: Socket -> protect(socket) }
        val protectFd = { fd: Int -> protect(fd) }
        val onWaitingForNetwork = ::handleWaitingForNetwork
        val onError = { message: String -> reportStatus(message) }
        val socketFactory = ProtectedSocketFactory(this, 0)
        val networkMonitor = NetworkMonitor.from(this)
        val socketBinder = SocketBinder(CallbackAdapter(6, protectSocket))
        val logger = CallbackAdapter(7, appLogger)

        val server = spec.server
        val hostHeader = server.hostHeader
        val cdns = spec.cdns
        val sni = server.sni
        val host = server.host
        val port = server.port
        val endpoint = Endpoint(port, host)

        val cdnTargets = ArrayList<CdnTarget>()
        val extraRules = ArrayList<PayloadRule>()
        // Each CDN entry becomes a CdnTarget with its host, ip and sni; the list is copied into
        // the HTTP tunnel route below.
        cdns.map { CdnTarget(it.host, it.ip, it.sni) }.toCollection(cdnTargets)

        val registry = WorkerRegistry(24)
        val transportContext = TransportContext()
        val builder = PipelineBuilder(registry, transportContext, logger)
        val hops = builder.hops
        val stages = builder.stages
        // Stages and hops are appended in order, so the socket layer always comes first, and TLS,
        // when present, comes before HTTP.
        stages.add(SocketStage(socketFactory, socketBinder, registry))
        hops.add(Hop(endpoint))

        val tlsVersion = server.tlsVersion
        if (!sni.isNullOrEmpty()) 
        {
            hops.add(Hop(Template(sni, null, 6)))
            if (tlsVersion == null) 
            {
                throw IllegalArgumentException("TLS version required when TLS is enabled")
            }
            stages.add(TlsStage(TlsConfigurator(tlsVersion, logger), registry))
        }

        val payload = server.payload
        val payloadPort = server.port
        if (payload.isNotEmpty()) 
        {
            val payloadTemplate = Template(payload, Patterns.placeholder, 2)
            val hostTemplate = Template(hostHeader, null, 6)
            // Rule order is fixed as host header, path, default, upgrade, with extraRules appended
            // last; extraRules is empty here.
            val rules = listOf<PayloadRule>(HostHeaderRule(), PathRule(), DefaultRule, UpgradeRule()) + extraRules
            val targets = cdnTargets.toList()
            hops.add(Hop(HttpTunnelRoute(payloadTemplate, hostTemplate, rules, targets, payloadPort)))
            stages.add(HttpStage(registry, transportContext, logger))
        }

        val connection = builder.build()
        val holder = ConnectionHolder()
        holder.connection = connection
        val session = SlotHolder(spec, holder)

        val guard = SessionGuard(isCleaningUp, 4, isCurrentSession)
        val currentConnection = holder::current
        val networkWaiter = NetworkWaiter(networkMonitor, onWaitingForNetwork, guard, 2)
        val statusHandler = ClientStatusHandler(guard, session, onConnected)
        val errorHandler = ClientErrorHandler(guard, onError)
        val logSink = { message: String -> appLogger.log(message) }

        val protocol = server.protocol
        val config = DTProtoClientConfig()
        config.setHost(host)
        config.setPort(port.toString())
        config.setUsername(server.username)
        config.setPassword(server.password)
        config.setKeepAliveInterval(30L)
        config.setKeepAliveMaxRetry(5L)
        config.setReconnectDelay(1L)
        config.setProtocol(protocol)
        config.setXHTTPHost(hostHeader)
        config.setXHTTPServerName(sni)
        config.setXHTTPInsecure(false)

        // A TCP connector, given the holder's current connection, is passed only when the protocol
        // is exactly "tcp"; any other protocol gets null.
        val client = LibDTProto.new_(
            config,
            ProtoStatusListener(guard, statusHandler),
            if (protocol == "tcp") TcpConnector(guard, currentConnection, networkWaiter, 22) else null,
            CallbackAdapter(23, protectFd),
            ClientBinding(28, errorHandler),
            ProtoLogListener(logSink)
        )
        // The client is attached only after construction, so session.third stays null until the
        // end of this method.
        session.third = ClientBinding(27, client)
        return session
    }

    /**
     * Tears down the active session once. The first caller sets cleaningUp, clears running and
     * bumps generation under the lock, and any later call returns at once. The connection is
     * closed and the client stopped before the wake lock, receiver and notification are released.
     * Each release runs in runCatching, so one failure does not skip the rest.
     */
    private fun cleanUpVpn() 
    {
        synchronized(connectionState) 
        {
            if (connectionState.cleaningUp) return
            connectionState.cleaningUp = true
            connectionState.running = false
            connectionState.generation += 1L
        }

        Log.d("QuataNixVpnService", "Cleaning up VPN service")

        vpnStatusReporterHolder.value.report(StatusEvent.CleanupStarted)

        val activeConnection = activeConnection
        if (activeConnection != null) 
        {
            val holder = activeConnection.second as ConnectionHolder
            holder.connection?.close()
            holder.connection = null
            (activeConnection.third as ClientBinding?)?.let { (it.target as DTProtoClient).stop() }
            activeConnection.third = null
        }

        val cleanups = arrayOf<() -> Unit>(
            wakeLockControllerHolder.value::release, 
            ::unregisterMessageReceiver, 
            tunnelReporterHolder.value::cancel, 
        )
        for (cleanup in cleanups) 
        {
            runCatching { cleanup() }
        }

        // The session reference is dropped last, after its client has been stopped.
        this.activeConnection = null
        vpnStatusReporterHolder.value.report(StatusEvent.CleanupFinished)
    }

    companion object {
        /** The id of the service's foreground notification. */
        const val SERVICE_ID = TunnelStateReporter.ID
    }
}
