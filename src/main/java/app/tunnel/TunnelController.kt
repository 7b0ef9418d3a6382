/*
 * Brings up a VPN tunnel in a fixed order. It cleans the configured host list, establishes a TUN
 * device through the VPN service, optionally starts pdnsd as a local DNS proxy from a generated
 * config file, then launches the native tunnel binary that forwards TUN traffic to a local SOCKS
 * port and places it under a monitor. Process handles live in shared state (Daemons and
 * TunnelManager), so each start destroys any earlier process before launching its replacement.
 * stop tears down the tunnel process, pdnsd and the descriptor.
 */
package app.tunnel

import android.content.Context
import android.os.ParcelFileDescriptor
import com.ssh.service.SshVpnService
import config.TunnelConfig
import daemon.Daemons
import logging.CallbackLogger
import process.ProcessLauncher
import process.ProcessMonitor
import strings.StringId
import strings.StringResolver
import vpn.DnsServers
import vpn.Route
import vpn.TunnelSettings
import java.io.File
import java.net.Inet6Address
import java.net.InetAddress

private const val TUN_ADDRESS = "10.10.0.1"
private const val TUN_MTU = 1500
private const val DNS_VIRTUAL_PORT = 10808
private const val IPV4_ANY_ADDRESS = "0.0.0.0"
private const val IPV4_DEFAULT_ROUTE = "0.0.0.0"
private const val SOCKS_ADDRESS = "127.0.0.1"
private const val TUN_GATEWAY_MASK = "255.255.255.0"

/**
 * Owns the lifecycle of the TUN device, tun2socks and pdnsd.
 */
class TunnelController(
    private val vpnService: SshVpnService,
    private val logger: CallbackLogger,
) {
    /**
     * Works because SshVpnService is itself a Context, so file paths, the package name and native
     * library lookups all come from the service.
     */
    private val context: Context get() = vpnService

    private val tunProcess = TunnelManager()
    /**
     * A non-null value marks a running tunnel: only start sets it and only stop clears it.
     */
    var tunFd: ParcelFileDescriptor? = null
        private set

    fun start(config: TunnelConfig) : Boolean{
        // A second call while running returns true and ignores the new config, so stop must run
        // first for changes to take effect.
        if (tunFd != null) {
            return true
        }

        // Surrounding whitespace is trimmed, and blank entries and the any-address are dropped.
        // IPv6 entries remain here but are filtered out of dns below.
        val hosts = config.hosts
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .filter { it != IPV4_ANY_ADDRESS }

        // Only IPv4 servers are handed to the local DNS proxy.
        val dns = hosts
            .filter { s ->
                runCatching { InetAddress.getByName(s) }.getOrNull()?.let { it !is Inet6Address} ?: false
            }
            .takeIf { it.isNotEmpty() }
            ?.let { DnsServers(it) }

        // The single /0 route sends all IPv4 traffic into the TUN device.
        val routes = listOf(
            Route(0, IPV4_DEFAULT_ROUTE),
        )

        // The full host list, IPv6 included, goes to the device settings, while only dns feeds
        // pdnsd. With bypassSelf, the app's own package is listed.
        val tunSettings = TunnelSettings(
            TUN_MTU,
            listOf(Route(16, TUN_ADDRESS)),
            routes,
            config.sessionName,
            hosts,
            if (config.bypassSelf) listOf(context.packageName) else emptyList(),
        )

        val socksPort = config.socksPort
        // This is the same host and port that the pdnsd config sets as server_ip and server_port,
        // so tun2socks DNS reaches pdnsd. It is null when no IPv4 server survived, and
        // udpgwTransparentDns is then false too.
        val dnsGateway = if (dns != null) "$TUN_ADDRESS:$DNS_VIRTUAL_PORT" else null
        val udpgwHost = config.udpgwServer
        val udpgwTransparentDns = dns != null

        logger.log(StringResolver.resolve(StringId.TUNNEL_STARTING).text as String)
        logger.log(
            StringResolver.resolve(
                if (dns != null) StringId.DNS_PROXY_ENABLED else StringId.DNS_PROXY_DISABLED
            ).text as String
        )
        logger.log(
            StringResolver.format(
                StringId.TUN_INTERFACE,
                TUN_ADDRESS,
                16,
                TUN_MTU,
            ).text as String,
        )
        logger.log(
            StringResolver.format(StringId.DNS_SERVERS, hosts.joinToString(", ")).text as String,
        )
        logger.log(
            StringResolver.format(
                StringId.ROUTES,
                routes.joinToString(", ") { "${it.address}/${it.prefix}" },
            ).text as String,
        )

        // If establish returns null, start returns false before any process is launched, and tunFd
        // stays null.
        val tunDescriptor = TunDevice.establish(vpnService, tunSettings) ?: return false
        tunFd = tunDescriptor

        // Start the DNS proxy if necessary.
        if (dns != null) {
            // Any earlier pdnsd is destroyed and its thread interrupted before the config is
            // rewritten, so two instances never share the file.
            val previousPdnsd = Daemons.pdnsdProcess
            previousPdnsd?.process?.destroy()
            previousPdnsd?.thread?.interrupt()
            Daemons.pdnsdProcess = null

            val cacheDir = context.filesDir.absolutePath
            val globalSection = "\n        global {\n            perm_cache=2048;\n            cache_dir=\"__CACHE_DIR__\";\n            server_port=__SERVER__PORT__;\n            server_ip=__SERVER__HOST__;\n            query_method=tcp_only;\n            min_ttl=15m;\n            max_ttl=1w;\n            timeout=10;\n            daemon=off;\n        }\n        __SERVER__\n        rr {\n            name=localhost;\n            reverse=on;\n            a=127.0.0.1;\n            owner=localhost;\n            soa=localhost,root.localhost,42,86400,900,86400,86400;\n        }\n    "
                .replace("__SERVER__HOST__", TUN_ADDRESS)
                .replace("__SERVER__PORT__", DNS_VIRTUAL_PORT.toString())
                .replace("__CACHE_DIR__", cacheDir)
            // Labels count from 1, so two servers yield sections labelled s1 and s2, each on port
            // 53.
            val serverSections = dns.servers.mapIndexed { index, server ->
                "\n        server {\n            label=__LABEL__;\n            ip=__DNS__;\n            port=__PORT__;\n            uptest=none;\n        }\n    "
                    .replace("__LABEL__", "s${index + 1}")
                    .replace("__DNS__", server)
                    .replace("__PORT__", "53")
                    .trimIndent()
            }
            val pdnsdConfig = globalSection
                .replace("__SERVER__", serverSections.joinToString("\n"))
                .trimIndent()

            val configFile = File(context.filesDir, "pdnsd.conf")
            configFile.writeText(pdnsdConfig)
            // createNewFile only makes an empty cache file when none exists and leaves an existing
            // cache untouched.
            File(context.filesDir, "pdnsd.cache").createNewFile()
            val configPath = configFile.absolutePath
            // The handle is stored in Daemons so that stop or the next start can kill it.
            Daemons.pdnsdProcess = ProcessLauncher.start(
                context,
                listOf(
                    ProcessLauncher.nativeLibrary(context, "libpdnsd.so").absolutePath,
                    "-v9",
                    "-c",
                    configPath,
                ),
                "Pdnsd",
                "Pdnsd-Logger",
            )
        }

        // Start the tunnel .
        val vpnFd = tunDescriptor.fileDescriptor
        val processName = tunProcess.name
        // The same kill-before-relaunch rule applies to the tunnel process, whose handle
        // TunnelManager holds.
        val previousTun = tunProcess.activeTunnel
        previousTun?.process?.destroy()
        previousTun?.thread?.interrupt()
        tunProcess.activeTunnel = null

        val socketPath = "sock_path"
        val binaryPath = ProcessLauncher.nativeLibrary(context, tunProcess.binaryName).absolutePath
        val command = buildList {
            add(binaryPath)
            add("--netif-ipaddr")
            add("10.10.0.2")
            add("--netif-netmask")
            add(TUN_GATEWAY_MASK)
            add("--socks-server-addr")
            add("$SOCKS_ADDRESS:$socksPort")
            add("--tunmtu")
            add(TUN_MTU.toString())
            add("--sock")
            add(socketPath)
            // The udpgw flags are added only when udpgwServer is set. Transparent DNS additionally
            // requires an IPv4 DNS server.
            if (udpgwHost != null) {
                add("--udpgw-remote-server-addr")
                add(udpgwHost)
                if (udpgwTransparentDns) {
                    add("--udpgw-transparent-dns")
                }
            }
            if (dnsGateway != null) {
                add("--dnsgw")
                add(dnsGateway)
            }
            add("--loglevel")
            add("notice")
        }
        tunProcess.activeTunnel = ProcessLauncher.start(context, command, processName, tunProcess.loggerName)

        // The monitor gets the same socket path that was passed as --sock, plus the TUN file
        // descriptor.
        val monitor = ProcessMonitor(context, socketPath, processName, vpnFd)
        Daemons.runMonitor(
            tunProcess.monitor,
            false,
            monitor
        )
        return true
    }

    fun stop() {
        // Each step runs on its own, so a failing one doesn't skip the rest.
        val closers: List<() -> Unit> = listOf(
            tunProcess::stop,
            {
                val pdnsd = Daemons.pdnsdProcess
                pdnsd?.process?.destroy()
                pdnsd?.thread?.interrupt()
                Daemons.pdnsdProcess = null
            },
            { tunFd?.close() },
        )
        // runCatching swallows each step's exception, so a failing tunnel stop still lets pdnsd
        // and the descriptor be closed.
        for (close in closers) runCatching(close)
        // tunFd is cleared even if close failed, so a later start will establish a new device.
        tunFd = null
    }
}
