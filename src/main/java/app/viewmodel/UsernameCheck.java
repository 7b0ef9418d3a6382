/*
 * Admits only String texts; a null text is refused, leaving the field unchanged.
 */
package app.viewmodel;

import kotlin.jvm.functions.Function1;

/** Accepts every text for the username field (an empty one clears it). */
public final class UsernameCheck implements Function1 {
    public static final UsernameCheck INSTANCE = new UsernameCheck();

    @Override
    public Object invoke(Object text) {
        return text instanceof String;
    }
}
