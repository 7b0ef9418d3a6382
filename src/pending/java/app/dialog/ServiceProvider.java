package app.dialog;

import app.config.ChannelClient;
import com.tencent.mmkv.MMKV;
import com.google.android.gms.internal.measurement.k4_2;
import oc.Function0;
import pc.Lambda;
import pc.Reflection;

/**
 * Lazy initializer for LocationFragment. Kind 0 resolves a ChannelClient and any other kind an
 * MMKV, both looked up by class with no qualifier or parameters.
 */
public final class ServiceProvider
    extends Lambda
    implements Function0 {
    public final int kind;
    public final LocationFragment owner;

    public ServiceProvider(LocationFragment owner, int kind) {
        super(0);
        this.kind  = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return k4_2.j(owner).a(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(ChannelClient.class)
                );
            }
            default: {
                return k4_2.j(owner).a(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(MMKV.class)
                );
            }
        }
    }
}
