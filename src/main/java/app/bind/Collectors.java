/*
 * Both methods end in Source.observe with the given owner; launch only fixes the source to the
 * shared texts signal.
 */
package app.bind;

import androidx.lifecycle.LifecycleOwner;

import app.observe.Signal;
import app.observe.Source;

import kotlin.jvm.functions.Function1;

/** Lifecycle-bound collectors: the function gets each value while the owner is started. */
public final class Collectors {
    private Collectors() {
    }

    /** Each non-null value of the source, the current one first. */
    public static void collect(Source source, LifecycleOwner owner, Function1 block) {
        source.observe(owner, value -> {
            // Nulls are dropped here, so block is never invoked with null.
            if (value != null) {
                // The block's return value is ignored.
                block.invoke(value);
            }
        });
    }

    /** The texts-ready signal (Signal.INSTANCE), now and after each reload of the texts. */
    public static void launch(LifecycleOwner owner, Function1 block) {
        collect(Signal.INSTANCE.loaded, owner, block);
    }
}
