/*
 * Returns the value unchanged, and throws NullPointerException with a fixed message when it is
 * null.
 */
package common;

/** Precondition helper. */
public final class Validation {
    private Validation() {
    }

    public static <T> T notNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }
}
