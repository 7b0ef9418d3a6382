/*
 * Unchecked, catchable as IllegalArgumentException, and it carries only a message.
 */
package id;

/** A serial format was used in a way it can't support. */
public class SerialException extends IllegalArgumentException {
    public SerialException(String message) {
        super(message);
    }
}
