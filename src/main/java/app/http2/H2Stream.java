/*
 * One stream's id, its send limit and its close state. Only the first close records a code and a
 * cause.
 */
package app.http2;

import java.io.IOException;

/** One HTTP/2 stream: its send window limit and how it was closed. */
public class H2Stream {
    public final int id;
    public long writeBytesMaximum;
    public H2ErrorCode errorCode;
    public IOException errorException;

    public H2Stream(int id, long writeBytesMaximum) {
        this.id = id;
        this.writeBytesMaximum = writeBytesMaximum;
    }

    public synchronized void close(H2ErrorCode code, IOException cause) throws IOException {
        if (errorCode == null) {
            errorCode = code;
            errorException = cause;
            // Wakes every thread waiting on this stream's monitor so it can see the close.
            notifyAll();
        }
    }
}
