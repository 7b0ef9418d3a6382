/*
 * gRPC client interceptor. For each outgoing call, it creates the real call on the next channel
 * with the same method and options, then wraps it so that the user, device and app-version headers
 * are added when the call starts.
 */
package app.config;

import app0.App;
import app0.hidden.Hidden0;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.ClientInterceptor;
import io.grpc.MethodDescriptor;

/**
 * Interceptor that wraps each call, returning a HeaderInjectingCall.
 */
public final class ClientInterceptorFactory implements ClientInterceptor {
    // Bind native implementations
    static {
        App.registerNativesForClass(10, ClientInterceptorFactory.class);
        Hidden0.special_clinit_10_10(ClientInterceptorFactory.class);
    }

    @Override
    public final HeaderInjectingCall interceptCall(MethodDescriptor method, CallOptions callOptions, Channel channel) {
        return new HeaderInjectingCall(channel.newCall(method, callOptions), this);
    }
}
