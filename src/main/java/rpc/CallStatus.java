/*
 * Immutable status value. withDescription returns a new instance with the same code, so the shared
 * constants are never altered.
 */
package rpc;

/** Status of a call or transport: a code with an optional description. */
public final class CallStatus {
    public static final CallStatus UNAVAILABLE = new CallStatus("UNAVAILABLE", null);
    public static final CallStatus CANCELLED = new CallStatus("CANCELLED", null);
    public final String code;
    public final String description;

    public CallStatus(String code, String description) {
        this.code = code;
        this.description = description;
    }

    public CallStatus withDescription(String text) {
        return new CallStatus(code, text);
    }

    @Override
    public String toString() {
        // Prints "UNAVAILABLE: no route" when there is a description and just "CANCELLED" when
        // there is none.
        return code + (description != null ? ": " + description : "");
    }
}
