/*
 * Times a TCP connect to the server and reschedules itself through Scheduler. Each PingTask is
 * bound to one session and stops once monitor.activeSession points elsewhere, so clearing or
 * replacing the session ends its chain.
 */
package probes

import android.content.Context
import android.os.SystemClock
import ipc.IpcCommand
import log.AppLogger
import scheduling.Scheduler
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.Future

/** Pings the server (a TCP connect to host:port) every intervalMs while connected; results go out as PingResult. */
class PingMonitor(
    val logger: AppLogger,
    val host: String,
    val port: Int,
    val intervalMs: Long,
    private val enabled: () -> Boolean,
) {
    @Volatile
    var activeSession: PingSession? = null

    fun isEnabled(): Boolean = enabled()
}

class PingSession(val context: Context) {
    @Volatile
    var future: Future<*>? = null
}

/** One ping of the session (kind 0), then the next one scheduled, until the session is no longer active. */
class PingTask(private val monitor: PingMonitor, private val session: PingSession, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        if (monitor.activeSession !== session) return Unit
        val start = SystemClock.elapsedRealtime()
        // The payload is the round trip in ms, or -1 when the server can't be reached.
        val result = try {
            // A refused or timed-out connect, or a host that cannot be resolved, throws
            // IOException and yields "-1"; a connect taking 83 ms yields "83".
            Socket().use { it.connect(InetSocketAddress(monitor.host, monitor.port), 5000) }
            (SystemClock.elapsedRealtime() - start).toString()
        } catch (e: IOException) {
            "-1"
        }
        // Checked again because the connect can block for up to 5 s while the session changes.
        if (monitor.activeSession !== session) return Unit
        IpcCommand.PingResult.broadcast(session.context, result)
        // Stored on the session so the pending next ping can be cancelled.
        session.future = Scheduler.schedule(monitor.intervalMs, PingTask(monitor, session, kind))
        return Unit
    }
}
