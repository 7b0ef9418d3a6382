package app.config;

import app0.App;
import app0.hidden.Hidden0;

import mb.c1_2;

/**
 * Interceptor whose native method wraps each call, returning a HeaderInjectingCall.
 */
public final class ClientInterceptorFactory implements mb.g_2 {
    // Bind native implementations
    static {
        App.registerNativesForClass(10, ClientInterceptorFactory.class);
        Hidden0.special_clinit_10_10(ClientInterceptorFactory.class);
    }

    @Override
    public final native HeaderInjectingCall a(c1_2 method, mb.d_2 callOptions, mb.e_2 channel);
}
