/*
 * Builds a fresh LogAdapter on each invoke for kind 2; every other kind throws
 * IllegalArgumentException naming the kind.
 */
package d2;

import app.adapter.LogAdapter;

import kotlin.jvm.functions.Function0;

/** Lazy initializers of list adapters; kind 2 makes the log viewer's LogAdapter. */
public final class AdapterInitializer implements Function0<Object> {
    public final int kind;

    public AdapterInitializer(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 2) {
            return new LogAdapter();
        }
        throw new IllegalArgumentException("kind " + kind);
    }
}
