/*
 * Writes frames to one output stream. Each method is synchronized, so frames from different
 * threads never interleave, and every write is flushed at once.
 */
package app.http2;

import java.io.IOException;
import java.io.OutputStream;

/** Writes frames of a connection; applying peer settings answers with a SETTINGS ack frame. */
public class H2Writer {
    private final OutputStream sink;
    public H2Settings applied;

    public H2Writer(OutputStream sink) {
        this.sink = sink;
    }

    public synchronized void applyAndAckSettings(H2Settings settings) throws IOException {
        // The settings are recorded before the acknowledgement is written.
        applied = settings;
        sink.write(new byte[] {0, 0, 0, 4, 1, 0, 0, 0, 0});
        sink.flush();
    }

    /** A PING frame: 8 payload bytes (payload1, payload2), flag ACK when ack. */
    public synchronized void writePing(int payload1, int payload2, boolean ack) throws IOException {
        // Each payload is written most significant byte first, e.g. 0x01020304 becomes 1, 2, 3, 4.
        // The fifth header byte is 1 for an ack and 0 otherwise.
        sink.write(new byte[] {0, 0, 8, 6, (byte) (ack ? 1 : 0), 0, 0, 0, 0,
                (byte) (payload1 >>> 24), (byte) (payload1 >>> 16), (byte) (payload1 >>> 8), (byte) payload1,
                (byte) (payload2 >>> 24), (byte) (payload2 >>> 16), (byte) (payload2 >>> 8), (byte) payload2});
        sink.flush();
    }

    public synchronized void close() throws IOException {
        sink.close();
    }
}
