package transport;

/** A subchannel's active or pending transport. */
public interface TransportHandle extends ManagedTransport {
}
