package rpc;

/** Event value passed to a listener. */
public final class Subscription {
}
