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
        applied = settings;
        sink.write(new byte[] {0, 0, 0, 4, 1, 0, 0, 0, 0});
        sink.flush();
    }

    public synchronized void close() throws IOException {
        sink.close();
    }
}
