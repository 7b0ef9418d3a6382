/*
 * Sends HTTP-stack log lines to the Android log under one tag, and builds call-site traces only
 * when that tag is loggable at verbose level.
 */
package app.platform;

import android.util.Log;

/** Platform hooks of the HTTP stack: logging and call-site traces for leaked responses. */
public class PlatformSupport {
    public static final PlatformSupport current = new PlatformSupport();

    /** A trace of where a call started, kept only when verbose logging is on. */
    public Object captureStackTrace() {
        // Returns null when verbose logging is off, so no Throwable is created on each call.
        return Log.isLoggable("OkHttp", Log.VERBOSE) ? new Throwable("response.body().close()") : null;
    }

    public void log(String message, int level, Throwable error) {
        // With an error, its stack trace is added after a newline below the message.
        Log.println(level, "OkHttp", error == null ? message : message + "\n" + Log.getStackTraceString(error));
    }
}
