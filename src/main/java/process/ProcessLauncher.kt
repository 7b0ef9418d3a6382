/*
 * Starts native executables and logs their output on a daemon thread, returning the process and
 * the thread together as a TunnelHandle.
 */
package process

import android.content.Context
import android.util.Log
import app.tunnel.TunnelHandle
import java.io.File

/** Runs the native executables shipped as lib*.so, in the app's files directory. */
object ProcessLauncher {
    fun nativeLibrary(context: Context, fileName: String): File = File(context.applicationInfo.nativeLibraryDir, fileName)

    fun start(context: Context, command: List<String>, name: String, loggerName: String): TunnelHandle {
        // Stderr is merged into stdout so the one reader drains both; an undrained pipe would
        // stall the process once it fills.
        val process = ProcessBuilder(command).directory(context.filesDir).redirectErrorStream(true).start()
        val thread = Thread({
            runCatching { process.inputStream.bufferedReader().forEachLine { Log.i(loggerName, it) } }
        }, name)
        thread.isDaemon = true
        thread.start()
        return TunnelHandle(process, thread)
    }
}
