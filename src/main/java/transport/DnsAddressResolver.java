/*
 * Turns a host name and port into address groups for a channel. start hands the work to the
 * executor as a TaskDispatcher, and resolveAll does the blocking lookup. ResolutionTask reports
 * outcomes, reading this resolver's host for its error text.
 */
package transport;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

import dispatch.TaskDispatcher;
import rpc.AddressGroup;
import rpc.CallListener;
import rpc.CallStatus;
import rpc.ProxyInfo;
import rpc.SyncExecutor;

/** Resolves host:port for a channel, through a proxy when one is detected (DnsNameResolver-like). */
public final class DnsAddressResolver {
    public static final Logger LOGGER = Logger.getLogger(DnsAddressResolver.class.getName());
    public final String host;
    public final int port;
    public final SyncExecutor syncExecutor;
    public final ProxyDetector proxyDetector;
    private final Executor executor;
    /**
     * Set by start; while true, later start calls return without scheduling anything.
     */
    public boolean resolving;
    public boolean resolved;

    public DnsAddressResolver(String host, int port, SyncExecutor syncExecutor, ProxyDetector proxyDetector, Executor executor) {
        this.host = host;
        this.port = port;
        this.syncExecutor = syncExecutor;
        this.proxyDetector = proxyDetector;
        this.executor = executor;
    }

    /** Starts a resolution unless one is running; the outcome reaches the listener on the sync executor. */
    public void start(CallListener listener) {
        // A second listener passed during a running resolution is dropped, not queued.
        if (resolving) {
            return;
        }
        resolving = true;
        executor.execute(new TaskDispatcher(this, listener));
    }

    /** One group per address of the host, or an UNAVAILABLE error. */
    public LookupResult resolveAll() {
        // On return exactly one of error or addresses is set, and attributes stay null here.
        LookupResult result = new LookupResult();
        try {
            List<AddressGroup> groups = new ArrayList<>();
            // Blocks on the system resolver; for example, a host with two addresses and port 443
            // yields two groups, each holding one InetSocketAddress.
            for (InetAddress address : InetAddress.getAllByName(host)) {
                groups.add(new AddressGroup(new InetSocketAddress(address, port)));
            }
            result.addresses = groups;
        } catch (UnknownHostException e) {
            // Only an unknown host becomes an UNAVAILABLE status; other exceptions propagate to
            // the caller.
            result.error = CallStatus.UNAVAILABLE.withDescription("Unable to resolve host " + host);
        }
        return result;
    }

    /**
     * Looks up proxy settings for a target address and may fail with an IOException.
     */
    public interface ProxyDetector {
        ProxyInfo detect(InetSocketAddress target) throws IOException;
    }
}
