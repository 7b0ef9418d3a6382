/*
 * Connection states for the main screen, each holding the text key of its label, which label()
 * returns.
 */
package app.status;

import app.config.TextKey;

/** Connection state shown on the main screen (ordinal 0 green, 1 red, others yellow). */
public enum ConnectionStatus {
    /**
     * Declaration order fixes the ordinals and so the colours: Connected is green, AuthFailed red,
     * Connecting and Disconnected yellow.
     */
    Connected(TextKey.STATUS_CONNECTED),
    AuthFailed(TextKey.STATUS_AUTH_FAILED),
    Connecting(TextKey.STATUS_CONNECTING),
    Disconnected(TextKey.STATUS_DISCONNECTED);

    private final TextKey label;

    ConnectionStatus(TextKey label) {
        this.label = label;
    }

    /** The key of the status text. */
    public TextKey label() {
        return label;
    }
}
