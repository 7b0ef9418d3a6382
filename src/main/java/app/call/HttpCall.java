/*
 * Performs a request synchronously over HttpURLConnection. readResponse opens the connection,
 * waits for the status code and wraps the chosen stream in a Body. Body.string drains and closes
 * that stream, and Response.close disconnects, so a caller reads the body first and closes the
 * Response afterwards.
 */
package app.call;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

import app.net.HttpRequest;
import okio.AsyncTimeout;

/** One execution of a request. */
public final class HttpCall {
    public final HttpClient client;
    public final HttpRequest request;
    public final AtomicBoolean executed = new AtomicBoolean();
    public final AsyncTimeout timeout = new AsyncTimeout();
    public Object callStackTrace;

    public HttpCall(HttpClient client, HttpRequest request) {
        this.client = client;
        this.request = request;
    }

    public Response readResponse() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
        // The client's single timeout value bounds connecting and, separately, each blocking read.
        connection.setConnectTimeout(client.timeoutMillis);
        connection.setReadTimeout(client.timeoutMillis);
        // Sends the request and blocks until the status line arrives; a failed connection throws
        // IOException here.
        int code = connection.getResponseCode();
        // Codes of 400 and up read the error stream and all others the normal one. For example,
        // 404 reads the error stream and 302 the input stream.
        InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        return new Response(code, new Body(in, connection));
    }

    public static final class Response implements Closeable {
        public final int code;
        public final Body body;

        Response(int code, Body body) {
            this.code = code;
            this.body = body;
        }

        @Override
        public void close() {
            body.connection.disconnect();
        }
    }

    public static final class Body {
        private final InputStream in;
        private final HttpURLConnection connection;

        Body(InputStream in, HttpURLConnection connection) {
            this.in = in;
            this.connection = connection;
        }

        public String string() throws IOException {
            // A null stream, which getErrorStream can return when the server sent no body, reads
            // as an empty string.
            if (in == null) {
                return "";
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // The stream is closed only after reading to -1; if a read throws, this close is
            // skipped.
            in.close();
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
