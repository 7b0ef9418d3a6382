/*
 * A Function0 whose kind selects what invoke builds. Kind 1 needs a ChannelClient target and wraps
 * its channel with its interceptor.
 */
package core;

import app.config.ChannelClient;

import deviceapi.DeviceServiceGrpc;

import io.grpc.ClientInterceptors;

import kotlin.jvm.functions.Function0;

/** Lazy initializers by kind; kind 1 makes ChannelClient's device-service stub. */
public final class LazyFactory implements Function0<Object> {
    public final int kind;
    public final Object target;

    public LazyFactory(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        // Each call builds a new stub; any kind other than 1 throws IllegalArgumentException
        // naming the kind.
        switch (kind) {
            case 1: {
                ChannelClient client = (ChannelClient) target;
                return DeviceServiceGrpc.newBlockingStub(ClientInterceptors.intercept(client.channel, client.clientInterceptor));
            }
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
