package app.viewmodel;

import kotlin.jvm.functions.Function1;

/** Accepts every text for the uuid field (an empty one clears it). */
public final class TertiaryFieldCheck implements Function1 {
    public static final TertiaryFieldCheck INSTANCE = new TertiaryFieldCheck();

    @Override
    public Object invoke(Object text) {
        return text instanceof String;
    }
}
