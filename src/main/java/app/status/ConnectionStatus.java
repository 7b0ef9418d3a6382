package app.status;

/** Connection state shown on the main screen (ordinal 0 green, 1 red, others yellow). */
public enum ConnectionStatus {
    Connected, AuthFailed, Connecting, Disconnected
}
