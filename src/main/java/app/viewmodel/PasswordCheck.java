/*
 * Admits only String texts; null is refused, so updateField then changes neither the field nor the
 * store.
 */
package app.viewmodel;

import kotlin.jvm.functions.Function1;

/** Accepts every text for the password field (an empty one clears it). */
public final class PasswordCheck implements Function1 {
    public static final PasswordCheck INSTANCE = new PasswordCheck();

    @Override
    public Object invoke(Object text) {
        return text instanceof String;
    }
}
