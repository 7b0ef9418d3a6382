package tracing;

/** Event value passed to a listener. */
public final class TraceEvent {
}
