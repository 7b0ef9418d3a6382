/*
 * Owns one socket. As a Closeable, close() closes that socket and passes on its IOException, so
 * try-with-resources works.
 */
package app.socket;

import java.io.Closeable;
import java.io.IOException;
import java.net.Socket;

/** An open socket to a server. */
public final class SocketSession implements Closeable {
    public final Socket socket;

    public SocketSession(Socket socket) {
        this.socket = socket;
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
