// Stand-in for libDTProto's DTProtoClient (Go tunnel engine): does the visible part over plain TCP.
package libDTProto;

import android.os.ParcelFileDescriptor;
import java.net.InetSocketAddress;
import java.net.Socket;

public class DTProtoClient {
    private final DTProtoClientConfig config;
    private final StatusListener status;
    private final Dialer dialer;
    private final SocketProtector protector;
    private final ErrorListener errors;
    private final LogListener log;
    private Socket socket;

    DTProtoClient(DTProtoClientConfig config, StatusListener status, Dialer dialer,
                  SocketProtector protector, ErrorListener errors, LogListener log) {
        this.config = config;
        this.status = status;
        this.dialer = dialer;
        this.protector = protector;
        this.errors = errors;
        this.log = log;
    }

    /** Connects to the configured server; reports connecting, then connected or the error. */
    public void start() throws Exception {
        status.onStatus("connecting");
        log.onLog("dialing " + config.host + ":" + config.port + " (" + config.protocol + ")");
        try {
            Socket s;
            if (dialer != null) {
                s = dialer.dial(config.host, config.port);
            } else {
                s = new Socket();
                protect(s);
                s.connect(new InetSocketAddress(config.host, Integer.parseInt(config.port)), 10000);
            }
            synchronized (this) { socket = s; }
            status.onStatus("connected");
            log.onLog("connected");
        } catch (Exception e) {
            errors.onError(String.valueOf(e.getMessage()));
            status.onStatus("disconnected");
        }
    }

    /** Closes the connection and reports it. */
    public void stop() {
        Socket s;
        synchronized (this) { s = socket; socket = null; }
        if (s == null) return;
        try { s.close(); } catch (Exception ignored) { }
        status.onStatus("disconnected");
        log.onLog("stopped");
    }

    private void protect(Socket s) {
        try (ParcelFileDescriptor pfd = ParcelFileDescriptor.fromSocket(s)) {
            protector.protect(pfd.getFd());
        } catch (Throwable e) {
            log.onLog("protect failed: " + e);
        }
    }
}
