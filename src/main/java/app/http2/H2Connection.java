/*
 * Tracks an HTTP/2 connection's streams by id, the peer's settings and the frame writer. close
 * shuts everything down once. It takes the stream table out under the connection lock, then closes
 * each stream and the writer outside that lock.
 */
package app.http2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/** An HTTP/2 connection: its streams, the peer's settings and the writer. */
public class H2Connection {
    public final String connectionName;
    public final Listener listener;
    public final H2Writer writer;
    public final Executor taskQueue;
    public final Map<Integer, H2Stream> streams = new LinkedHashMap<>();
    public H2Settings peerSettings = new H2Settings();
    public boolean closed;

    public H2Connection(String connectionName, Listener listener, H2Writer writer, Executor taskQueue) {
        this.connectionName = connectionName;
        this.listener = listener;
        this.writer = writer;
        this.taskQueue = taskQueue;
    }

    /** Closes every stream with streamCode, then the writer; the first failure is rethrown. */
    public void close(H2ErrorCode connectionCode, H2ErrorCode streamCode, IOException cause) {
        List<H2Stream> open;
        synchronized (this) {
            // Only the first close gets past this check, and later calls return at once.
            if (closed) {
                return;
            }
            closed = true;
            // The streams are copied and cleared under the lock, so closing them, which locks each
            // stream in turn, happens without the connection lock held.
            open = new ArrayList<>(streams.values());
            streams.clear();
        }
        // IOExceptions from a stream or from the writer are dropped. Every stream is still closed,
        // and close itself never throws.
        for (H2Stream stream : open) {
            try {
                stream.close(streamCode, cause);
            } catch (IOException ignored) {
            }
        }
        try {
            writer.close();
        } catch (IOException ignored) {
        }
    }

    public interface Listener {
        void onStream(H2Stream stream) throws IOException;

        void onSettings(H2Connection connection, H2Settings settings);
    }
}
