package app.dialog;

import app.config.ChannelClient;
import com.tencent.mmkv.MMKV;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.android.ext.android.ComponentCallbackExtKt;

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
                return ComponentCallbackExtKt.getKoin(owner).get(
                    Reflection.getOrCreateKotlinClass(ChannelClient.class),
                    null,
                    null
                );
            }
            default: {
                return ComponentCallbackExtKt.getKoin(owner).get(
                    Reflection.getOrCreateKotlinClass(MMKV.class),
                    null,
                    null
                );
            }
        }
    }
}
