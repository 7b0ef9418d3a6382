/*
 * Creates the channel lazily on first use and returns the same instance afterwards. The method is
 * synchronized, so racing first callers still build only one channel.
 */
package app.config;

import android.content.Context;

import com.tencent.mmkv.MMKV;
import com.upnetdtunnel.pro.R;

import io.grpc.ManagedChannel;
import io.grpc.okhttp.OkHttpChannelBuilder;

/**
 * The one channel to the app's API server, at the address the api_host/api_port settings give;
 * the device id that every call sends is made ready first.
 */
public final class ApiChannel {
    private static ManagedChannel channel;

    private ApiChannel() {}

    public static synchronized ManagedChannel get(Context context) {
        // Later calls skip this block, so the context they pass is ignored.
        if (channel == null) {
            // MMKV must be initialized before DeviceIdStore reads it through MMKV.defaultMMKV.
            MMKV.initialize(context);
            DeviceIdStore.getOrCreateDeviceId();
            String host = context.getString(R.string.api_host);
            int port = context.getResources().getInteger(R.integer.api_port);
            channel = OkHttpChannelBuilder.forAddress(host, port).usePlaintext().build();
        }
        return channel;
    }
}
