/*
 * run ignores kind and discards the block's return value, so every kind runs the same way.
 */
package app.concurrent;

import kotlin.jvm.functions.Function0;

/** Runnable over a Function0; kind 2 runs the block posted by MainThreadRunner. */
public final class FunctionRunnable implements Runnable {
    public final int kind;
    public final Function0 block;

    public FunctionRunnable(int kind, Function0 block) {
        this.kind = kind;
        this.block = block;
    }

    @Override
    public void run() {
        block.invoke();
    }
}
