/*
 * Tracks one subchannel's connection attempts over an ordered address list. reconnect asks the
 * transport factory for a transport to addressIndex's current address, records it as pending and
 * in transports, and moves the state to CONNECTING. RunnableTask marks the subchannel terminated.
 * The state starts IDLE, and the helpers are static and take the subchannel explicitly.
 */
package transport;

import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.function.Function;

import address.AddressIndex;
import rpc.CallStatus;
import rpc.ChannelState;
import rpc.SyncExecutor;
import scheduling.RetryAttempt;

/** Connects to one server over its address list (InternalSubchannel-like). */
public final class ManagedChannelSubchannel {
    public final AddressIndex addressIndex;
    /**
     * Public and mutable, but addressIndex is built once from the constructor's list and is not
     * told of later assignments.
     */
    public List addresses;
    public final StateInfo stateInfo = new StateInfo();
    public TransportHandle activeTransport;
    public TransportHandle pendingTransport;
    public RetryAttempt shutdownTask;
    public ManagedTransport shutdownTransport;
    public final SyncExecutor syncContext;
    public final ScheduledExecutorService scheduledExecutor;
    public CallStatus shutdownReason;
    /**
     * Every transport that reconnect creates is appended here; nothing in this class removes them.
     */
    public final Collection<TransportHandle> transports = new ArrayList<>();
    public RetryAttempt reconnectTask;
    public Object reconnectPolicy;
    public boolean terminated;
    private final Function<SocketAddress, TransportHandle> transportFactory;

    public ManagedChannelSubchannel(List addresses, SyncExecutor syncContext, ScheduledExecutorService scheduledExecutor, Function<SocketAddress, TransportHandle> transportFactory) {
        this.addresses = addresses;
        this.addressIndex = new AddressIndex(addresses);
        this.syncContext = syncContext;
        this.scheduledExecutor = scheduledExecutor;
        this.transportFactory = transportFactory;
    }

    public static void setState(ManagedChannelSubchannel subchannel, ChannelState state) {
        // Writes the state only; nothing is notified.
        subchannel.stateInfo.state = state;
    }

    /** Opens a transport to the current address and goes CONNECTING. */
    public static void reconnect(ManagedChannelSubchannel subchannel) {
        // The address comes from addressIndex.current(); reconnect itself does not advance the
        // index, so two calls dial the same address.
        TransportHandle transport = subchannel.transportFactory.apply(subchannel.addressIndex.current());
        // A second reconnect replaces pendingTransport while the earlier transport stays in
        // transports, so two calls leave two entries with the second as pending.
        subchannel.pendingTransport = transport;
        subchannel.transports.add(transport);
        setState(subchannel, ChannelState.CONNECTING);
    }

    public static final class StateInfo {
        public ChannelState state = ChannelState.IDLE;
    }
}
