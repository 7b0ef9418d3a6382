/*
 * One Function0 class serving four suppliers, chosen by kind. Each invoke computes a fresh value,
 * so a changed setting shows on the next call. Dependencies are fetched from Koin at call time.
 */
package app.providers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.tencent.mmkv.MMKV;

import org.koin.java.KoinJavaComponent;

import kotlin.jvm.functions.Function0;

/** Merged suppliers by kind: 3 a Handler on the main looper; 9 assistant is this app; 10 sound on; 11 connected effect on. */
public final class DefaultProvider implements Function0<Object> {
    public final int kind;

    public DefaultProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Any other kind throws IllegalArgumentException naming that kind.
        switch (kind) {
            case 3:
                // A new Handler on every call, bound to the main thread's looper.
                return new Handler(Looper.getMainLooper());
            case 9: {
                // Whether this app is the device's voice assistant (needed to toggle airplane mode).
                Context context = KoinJavaComponent.get(Context.class);
                // The setting names the current assistant as package/component and is null when
                // unset, which gives false. The trailing slash stops a package such as
                // com.exampleplus from matching com.example.
                String service = Settings.Secure.getString(context.getContentResolver(), "voice_interaction_service");
                return service != null && service.startsWith(context.getPackageName() + "/");
            }
            case 10:
                // Both flags default to true when they were never stored.
                return KoinJavaComponent.<MMKV>get(MMKV.class).decodeBool("SOUND_ENABLED", true);
            case 11:
                return KoinJavaComponent.<MMKV>get(MMKV.class).decodeBool("CONNECTED_EFFECT_ENABLED", true);
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
