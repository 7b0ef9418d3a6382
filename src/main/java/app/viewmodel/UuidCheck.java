/*
 * Admits only String texts, so updateField refuses a null uuid text.
 */
package app.viewmodel;

import kotlin.jvm.functions.Function1;

/** Accepts every text for the uuid field (an empty one clears it). */
public final class UuidCheck implements Function1 {
    public static final UuidCheck INSTANCE = new UuidCheck();

    @Override
    public Object invoke(Object text) {
        return text instanceof String;
    }
}
