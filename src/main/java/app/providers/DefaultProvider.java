package app.providers;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;

/** Merged suppliers by kind; kind 3 makes a Handler on the main looper. */
public final class DefaultProvider implements Function0<Object> {
    public final int kind;

    public DefaultProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 3:
                return new Handler(Looper.getMainLooper());
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
