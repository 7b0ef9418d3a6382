/*
 * Sends the device RPCs over a blocking DeviceService stub: saving a username, registering the
 * device, sending a heartbeat and updating the location. Each public method builds its request
 * from its arguments, calls the stub and ignores the reply. A failed call comes back to the caller
 * as the stub's exception. The stub is the value of the channelHelper Lazy, which is computed by
 * LazyFactory on first use and reused afterwards.
 */
package app.config;

import app0.App;
import app0.hidden.Hidden0;

import core.LazyFactory;

import deviceapi.DeviceRequest;
import deviceapi.DeviceServiceGrpc;
import deviceapi.HeartbeatRequest;
import deviceapi.LocationRequest;
import deviceapi.UsernameRequest;

import io.grpc.Channel;
import io.grpc.ClientInterceptor;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds a channel and a client interceptor; its four operations are the device calls of the API.
 */
public final class ChannelClient {
    public final Channel channel;
    public final ClientInterceptor clientInterceptor;
    public final Lazy channelHelper;

    // Bind native implementations
    static {
        App.registerNativesForClass(9, ChannelClient.class);
        Hidden0.special_clinit_9_50(ChannelClient.class);
    }

    public ChannelClient(Channel channel, ClientInterceptor clientInterceptor) {
        Intrinsics.checkNotNullParameter(channel, "channel");
        Intrinsics.checkNotNullParameter(clientInterceptor, "clientInterceptor");
        this.channel = channel;
        this.clientInterceptor = clientInterceptor;
        // LazyKt.lazy defers building the value until the first stub() call and returns the same
        // instance from then on. In the default mode, this first initialisation is synchronized
        // across threads.
        this.channelHelper = LazyKt.lazy(new LazyFactory(1, this));
    }

    /**
     * Casts the lazy value, so this throws ClassCastException if the factory produces anything
     * other than a DeviceService blocking stub.
     */
    private DeviceServiceGrpc.DeviceServiceBlockingStub stub() {
        return (DeviceServiceGrpc.DeviceServiceBlockingStub) channelHelper.getValue();
    }

    public final void saveUsername(String deviceId, String username) {
        stub().saveUsername(UsernameRequest.newBuilder().setDeviceId(deviceId).setUsername(username).build());
    }

    public final void registerDevice(String deviceId, String deviceName) {
        stub().registerDevice(DeviceRequest.newBuilder().setDeviceId(deviceId).setDeviceName(deviceName).build());
    }

    public final void heartbeat(String deviceId) {
        stub().heartbeat(HeartbeatRequest.newBuilder().setDeviceId(deviceId).build());
    }

    /**
     * Latitude and longitude are passed through unchanged, with no range check here.
     */
    public final void updateLocation(String deviceId, double latitude, double longitude) {
        stub().updateLocation(LocationRequest.newBuilder().setDeviceId(deviceId).setLatitude(latitude).setLongitude(longitude).build());
    }
}
