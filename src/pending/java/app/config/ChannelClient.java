package app.config;

import app0.App;
import app0.hidden.Hidden0;

import core.LazyFactory;

import pc.j_2;

/**
 * Holds a channel and a client interceptor; all four operations are native.
 */
public final class ChannelClient {
    public final mb.e_2 channel;
    public final mb.g_2 clientInterceptor;
    public final zb.k_2 channelHelper;

    // Bind native implementations
    static {
        App.registerNativesForClass(9, ChannelClient.class);
        Hidden0.special_clinit_9_50(ChannelClient.class);
    }

    public ChannelClient(mb.e_2 channel, mb.g_2 clientInterceptor) {
        j_2.e("channel", channel);
        j_2.e("clientInterceptor", clientInterceptor);
        this.channel = channel;
        this.clientInterceptor = clientInterceptor;
        // Built last, after both fields are assigned, because the factory receives this instance.
        this.channelHelper = new zb.k_2(new LazyFactory(1, this));
    }

    public final native void a(String str, String str2);

    public final native void b(String str, String str2);

    public final native void c(String str);

    public final native void d(String str, double d, double d2);
}
