/*
 * Connects to a filesystem-namespace Unix socket and passes a file descriptor over it. Failed
 * attempts are retried at fixed intervals, and a warning is logged once all of them fail.
 */
package process

import android.content.Context
import android.net.LocalSocket
import android.net.LocalSocketAddress
import android.util.Log
import java.io.File
import java.io.FileDescriptor

/** Hands the TUN descriptor to tun2socks over its --sock local socket, retrying while tun2socks starts. */
class ProcessMonitor(
    private val context: Context,
    private val socketPath: String,
    private val processName: String,
    private val vpnFd: FileDescriptor,
) : Runnable {
    override fun run() {
        // The path lies under filesDir, the working directory ProcessLauncher.start gives its
        // processes.
        val path = File(context.filesDir, socketPath).absolutePath
        for (attempt in 1..ATTEMPTS) {
            val sent = runCatching {
                LocalSocket().use { socket ->
                    socket.connect(LocalSocketAddress(path, LocalSocketAddress.Namespace.FILESYSTEM))
                    socket.setFileDescriptorsForSend(arrayOf(vpnFd))
                    // Descriptors set for sending travel with the next write, so one byte of data
                    // must follow.
                    socket.outputStream.write(42)
                }
            }.isSuccess
            if (sent) return
            try {
                // Ten attempts 500 ms apart span about 5 s; an interrupt ends the loop without the
                // warning.
                Thread.sleep(DELAY_MS)
            } catch (e: InterruptedException) {
                return
            }
        }
        Log.w(processName, "The TUN descriptor could not be handed to $processName")
    }

    private companion object {
        const val ATTEMPTS = 10
        const val DELAY_MS = 500L
    }
}
