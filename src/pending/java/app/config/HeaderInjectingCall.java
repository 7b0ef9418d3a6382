package app.config;

import java.util.BitSet;

import mb.n1_2;
import mb.u0;
import mb.w0_2;
import mb.y_2;
import mb.z0_2;

import pc.j_2;

/**
 * Forwarding call that adds user, device and app-version headers to every call it starts.
 */
public final class HeaderInjectingCall extends y_2 {
    public final mb.f delegate;

    public HeaderInjectingCall(mb.f delegate, ClientInterceptorFactory clientInterceptorFactory) {
        this.delegate = delegate;
    }

    @Override
    public final void H(mb.f responseListener, z0_2 headers) {
        j_2.e("responseListener", responseListener);
        j_2.e("headers", headers);

        // Inject header user information
        n1_2 headerKeyMarshaller = z0_2.d;
        BitSet keyCharacters = w0_2.d;
        // Headers are added before delegating so the wrapped call sends them with the request.
        headers.d(new u0("x-user-id", headerKeyMarshaller), com.bumptech.glide.c_2.a_4);
        headers.d(new u0("x-device-id", headerKeyMarshaller), com.bumptech.glide.c_2.b);
        // Inject header app information
        headers.d(new u0("x-app-version", headerKeyMarshaller), "4.6.2");

        this.delegate.H(responseListener, headers);
    }

    // Returns the wrapped call
    @Override
    public final mb.f L() {
        // Every call not overridden here goes to this delegate.
        return delegate;
    }
}
