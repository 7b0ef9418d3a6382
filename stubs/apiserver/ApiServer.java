/*
 * Runs a plaintext gRPC server on the loopback interface through the OkHttp transport. The config,
 * app-config, text and device services share one interceptor, which appends the bare method name
 * and the user, device and version headers to calls before passing the call on; a missing header
 * is stored as null. Replies are built from the JSON object given to the constructor, read again
 * on every call. Device calls store what they receive in concurrent maps keyed by device id. A
 * heartbeat answers ok only for a device registered earlier.
 */
package apiserver;

import appconfigapi.AppConfigEntry;
import appconfigapi.AppConfigRequest;
import appconfigapi.AppConfigResponse;
import appconfigapi.AppConfigServiceGrpc;

import configapi.ConfigRequest;
import configapi.ConfigServiceGrpc;
import configapi.V1ConfigResponse;
import configapi.V2ConfigResponse;
import configapi.V3ConfigResponse;

import deviceapi.ActivationReply;
import deviceapi.CheckUserReply;
import deviceapi.DeviceRequest;
import deviceapi.DeviceServiceGrpc;
import deviceapi.HeartbeatRequest;
import deviceapi.LocationRequest;
import deviceapi.Reply;
import deviceapi.StatusReply;
import deviceapi.UserRequest;
import deviceapi.UsernameRequest;

import io.grpc.InsecureServerCredentials;
import io.grpc.Metadata;
import io.grpc.Server;
import io.grpc.ServerCall;
import io.grpc.ServerCallHandler;
import io.grpc.ServerInterceptor;
import io.grpc.ServerInterceptors;
import io.grpc.okhttp.OkHttpServerBuilder;
import io.grpc.stub.StreamObserver;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import textapi.TextConfigResponse;
import textapi.TextEntry;
import textapi.TextRequest;

/**
 * Stand-in for the app's API server: serves the config, app-config, text and device services
 * from a JSON data file on 127.0.0.1 and keeps what the device calls send. Activation and status
 * checks always refuse. Start: see stubs/README.md.
 */
public final class ApiServer {
    /** One received call with the headers the app adds. */
    public static final class Call {
        public final String method;
        public final String userId;
        public final String deviceId;
        public final String appVersion;

        Call(String method, String userId, String deviceId, String appVersion) {
            this.method = method;
            this.userId = userId;
            this.deviceId = deviceId;
            this.appVersion = appVersion;
        }
    }

    private static final Metadata.Key<String> USER_ID = Metadata.Key.of("x-user-id", Metadata.ASCII_STRING_MARSHALLER);
    private static final Metadata.Key<String> DEVICE_ID = Metadata.Key.of("x-device-id", Metadata.ASCII_STRING_MARSHALLER);
    private static final Metadata.Key<String> APP_VERSION = Metadata.Key.of("x-app-version", Metadata.ASCII_STRING_MARSHALLER);

    public final List<Call> calls = new CopyOnWriteArrayList<>();
    public final Map<String, String> usernames = new ConcurrentHashMap<>();
    public final Map<String, String> devices = new ConcurrentHashMap<>();
    public final Map<String, Long> heartbeats = new ConcurrentHashMap<>();
    public final Map<String, double[]> locations = new ConcurrentHashMap<>();
    private final JSONObject data;
    private final Server server;

    public ApiServer(int port, JSONObject data) {
        this.data = data;
        ServerInterceptor recorder = new ServerInterceptor() {
            @Override
            public <Q, R> ServerCall.Listener<Q> interceptCall(ServerCall<Q, R> call, Metadata headers, ServerCallHandler<Q, R> next) {
                Call c = new Call(call.getMethodDescriptor().getBareMethodName(), headers.get(USER_ID), headers.get(DEVICE_ID), headers.get(APP_VERSION));
                calls.add(c);
                System.out.println("api: " + c.method + " device=" + c.deviceId + " user=" + c.userId + " version=" + c.appVersion);
                return next.startCall(call, headers);
            }
        };
        server = OkHttpServerBuilder.forPort(new InetSocketAddress("127.0.0.1", port), InsecureServerCredentials.create())
                .addService(ServerInterceptors.intercept(new Configs(), recorder))
                .addService(ServerInterceptors.intercept(new AppConfigs(), recorder))
                .addService(ServerInterceptors.intercept(new Texts(), recorder))
                .addService(ServerInterceptors.intercept(new Devices(), recorder))
                .build();
    }

    public ApiServer start() throws IOException {
        server.start();
        return this;
    }

    public int port() {
        return server.getPort();
    }

    public void stop() {
        server.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 50051;
        String file = args.length > 1 ? args[1] : "stubs/apiserver/data.json";
        ApiServer api = new ApiServer(port, new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8))).start();
        System.out.println("api server on 127.0.0.1:" + api.port());
        api.server.awaitTermination();
    }

    private JSONObject configs() {
        return data.optJSONObject("configs");
    }

    private List<configapi.Config> configList() {
        List<configapi.Config> list = new java.util.ArrayList<>();
        JSONArray array = configs().optJSONArray("configs");
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            list.add(configapi.Config.newBuilder().setId(o.optInt("id")).setCategoryId(o.optInt("category_id")).setName(o.optString("name"))
                    .setDescription(o.optString("description")).setMode(o.optString("mode")).setSorter(o.optInt("sorter")).setIcon(o.optString("icon"))
                    .setHost(o.optString("host")).setPort(o.optInt("port")).setPayload(o.optString("payload")).setSni(o.optString("sni"))
                    .setTlsVersion(o.optString("tls_version")).setProxyHost(o.optString("proxy_host")).setProxyPort(o.optInt("proxy_port"))
                    .setUdpServers(o.optString("udp_servers")).setProtocol(o.optString("protocol")).setHostHeader(o.optString("host_header")).build());
        }
        return list;
    }

    private static <T> void reply(StreamObserver<T> observer, T value) {
        observer.onNext(value);
        observer.onCompleted();
    }

    private final class Configs extends ConfigServiceGrpc.ConfigServiceImplBase {
        @Override
        public void getConfigsV1(ConfigRequest request, StreamObserver<V1ConfigResponse> observer) {
            reply(observer, V1ConfigResponse.newBuilder().addAllConfigs(configList()).build());
        }

        @Override
        public void getConfigsV2(ConfigRequest request, StreamObserver<V2ConfigResponse> observer) {
            reply(observer, V2ConfigResponse.newBuilder().setVersion(configs().optInt("version")).addAllConfigs(configList()).build());
        }

        @Override
        public void getConfigsV3(ConfigRequest request, StreamObserver<V3ConfigResponse> observer) {
            JSONObject payload = new JSONObject();
            try {
                payload.put("categories", configs().optJSONArray("categories"));
                payload.put("configs", configs().optJSONArray("configs"));
            } catch (JSONException e) {
                observer.onError(e);
                return;
            }
            reply(observer, V3ConfigResponse.newBuilder().setVersion(configs().optInt("version")).setPayload(payload.toString()).build());
        }
    }

    private final class AppConfigs extends AppConfigServiceGrpc.AppConfigServiceImplBase {
        @Override
        public void getAppConfig(AppConfigRequest request, StreamObserver<AppConfigResponse> observer) {
            AppConfigResponse.Builder builder = AppConfigResponse.newBuilder();
            JSONObject values = data.optJSONObject("app_config");
            for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                String key = keys.next();
                builder.addEntries(AppConfigEntry.newBuilder().setKey(key).setValue(values.optString(key)));
            }
            reply(observer, builder.build());
        }
    }

    private final class Texts extends textapi.TextServiceGrpc.TextServiceImplBase {
        @Override
        public void getTexts(TextRequest request, StreamObserver<TextConfigResponse> observer) {
            TextConfigResponse.Builder builder = TextConfigResponse.newBuilder();
            JSONObject values = data.optJSONObject("texts");
            for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                String key = keys.next();
                builder.addTexts(TextEntry.newBuilder().setKey(key).setText(values.optString(key)));
            }
            reply(observer, builder.build());
        }
    }

    private final class Devices extends DeviceServiceGrpc.DeviceServiceImplBase {
        private Reply ok(boolean ok, String message) {
            return Reply.newBuilder().setOk(ok).setMessage(message).build();
        }

        @Override
        public void saveUsername(UsernameRequest request, StreamObserver<Reply> observer) {
            usernames.put(request.getDeviceId(), request.getUsername());
            reply(observer, ok(true, "saved"));
        }

        @Override
        public void registerDevice(DeviceRequest request, StreamObserver<Reply> observer) {
            boolean known = devices.putIfAbsent(request.getDeviceId(), request.getDeviceName()) != null;
            reply(observer, ok(true, known ? "already registered" : "registered"));
        }

        @Override
        public void heartbeat(HeartbeatRequest request, StreamObserver<Reply> observer) {
            heartbeats.put(request.getDeviceId(), System.currentTimeMillis());
            reply(observer, ok(devices.containsKey(request.getDeviceId()), "heartbeat"));
        }

        @Override
        public void updateLocation(LocationRequest request, StreamObserver<Reply> observer) {
            locations.put(request.getDeviceId(), new double[] {request.getLatitude(), request.getLongitude()});
            reply(observer, ok(true, "location"));
        }

        @Override
        public void checkUser(UserRequest request, StreamObserver<CheckUserReply> observer) {
            JSONObject account = data.optJSONObject("accounts").optJSONObject(request.getUsername());
            if (account == null) {
                observer.onError(io.grpc.Status.NOT_FOUND.withDescription("unknown user").asRuntimeException());
                return;
            }
            reply(observer, CheckUserReply.newBuilder().setUsed(account.optLong("used")).setLimit(account.optLong("limit")).build());
        }

        @Override
        public void activation(UserRequest request, StreamObserver<ActivationReply> observer) {
            reply(observer, ActivationReply.newBuilder().setActive(false).setMessage("not activated").build());
        }

        @Override
        public void status(UserRequest request, StreamObserver<StatusReply> observer) {
            reply(observer, StatusReply.newBuilder().setStatus("INACTIVE").setRemainingDays(0).setAccountName(request.getUsername()).build());
        }
    }
}
