/*
 * Gives each test a running API server loaded from a JSON file, plus a gRPC channel to it, and
 * tears both down afterwards. startServer prepares MMKV and the device id, starts the server on a
 * port the system picks, and wraps the plaintext channel with the app's client interceptors.
 * Subclasses make their calls through intercepted.
 */
package app.config;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;

import com.tencent.mmkv.MMKV;

import io.grpc.Channel;
import io.grpc.ClientInterceptors;
import io.grpc.ManagedChannel;
import io.grpc.okhttp.OkHttpChannelBuilder;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;

/** Starts the stand-in API server on a free port of 127.0.0.1 and a channel to it. */
public abstract class ApiTestBase {
    protected Context context;
    protected ApiServer server;
    protected ManagedChannel channel;
    protected Channel intercepted;
    protected MMKV mmkv;

    @Before
    public void startServer() throws Exception {
        context = RuntimeEnvironment.getApplication();
        MMKV.initialize(context);
        mmkv = MMKV.defaultMMKV();
        com.upnetdtunnel.pro.AppGlobals.userId = "user-1";
        DeviceIdStore.getOrCreateDeviceId();
        String data = new String(Files.readAllBytes(Paths.get("stubs/apiserver/data.json")), StandardCharsets.UTF_8);
        // Port 0 lets the system choose a free port, which server.port() then reports.
        server = new ApiServer(0, new JSONObject(data)).start();
        channel = OkHttpChannelBuilder.forAddress("127.0.0.1", server.port()).usePlaintext().build();
        intercepted = ClientInterceptors.intercept(channel, new ClientInterceptorFactory());
    }

    @After
    public void stopServer() {
        // shutdownNow cancels any calls still in flight instead of waiting for them.
        channel.shutdownNow();
        server.stop();
    }
}
