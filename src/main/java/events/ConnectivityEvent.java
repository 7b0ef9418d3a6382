package events;

/** Event value passed to a listener. */
public final class ConnectivityEvent {
}
