/*
 * Client-call wrapper. In start, it adds user id, device id and app version headers to the
 * outgoing metadata and then forwards to the wrapped call; every other ClientCall method reaches
 * that call through ForwardingClientCall.
 */
package app.config;

import io.grpc.ClientCall;
import io.grpc.ForwardingClientCall;
import io.grpc.Metadata;

import kotlin.jvm.internal.Intrinsics;

public final class HeaderInjectingCall extends ForwardingClientCall {
    public final ClientCall delegate;

    public HeaderInjectingCall(ClientCall delegate, ClientInterceptorFactory clientInterceptorFactory) {
        this.delegate = delegate;
    }

    @Override
    public final void start(ClientCall.Listener responseListener, Metadata headers) {
        Intrinsics.checkNotNullParameter(responseListener, "responseListener");
        Intrinsics.checkNotNullParameter(headers, "headers");

        // Inject header user information
        Metadata.AsciiMarshaller<String> headerKeyMarshaller = Metadata.ASCII_STRING_MARSHALLER;
        // The values are read from AppGlobals when each call starts, so a call started before they
        // are set sends whatever they held at that moment. gRPC Metadata.put rejects a null value,
        // so a null userId or deviceId makes start throw.
        headers.put(Metadata.Key.of("x-user-id", headerKeyMarshaller), com.upnetdtunnel.pro.AppGlobals.userId);
        headers.put(Metadata.Key.of("x-device-id", headerKeyMarshaller), com.upnetdtunnel.pro.AppGlobals.deviceId);
        // Inject header app information
        headers.put(Metadata.Key.of("x-app-version", headerKeyMarshaller), "4.6.2");

        // The headers must be added before delegating, because the wrapped call sends its metadata
        // when it starts.
        this.delegate.start(responseListener, headers);
    }

    // Returns the wrapped call
    @Override
    public final ClientCall delegate() {
        return delegate;
    }
}
