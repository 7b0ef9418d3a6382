/*
 * A one-method listener that receives a message string.
 */
package callback;

/** Receives a message string. */
public interface CallbackType {
    void onMessage(String message);
}
