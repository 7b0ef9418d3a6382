/*
 * Rejects a null argument with a NullPointerException that carries the argument's name, and
 * otherwise returns the argument unchanged.
 */
package checks;

/** Argument checks. */
public final class Checks {
    private Checks() {
    }

    public static <T> T notNullArg(String name, T value) {
        if (value == null) {
            throw new NullPointerException(name);
        }
        return value;
    }
}
