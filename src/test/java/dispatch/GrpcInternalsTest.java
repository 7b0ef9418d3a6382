/*
 * Exercises DNS resolution, subchannel address updates and shutdown, pending-call queuing and
 * hedged streams. Each object is built with inline executors and fake transports or streams, then
 * driven through TaskDispatcher with an integer code and an argument. Every fake appends to a
 * list: closed for transport closes, streamEvents for stream starts and cancels. Assertions can
 * therefore check the exact order of side effects. One single-thread timer is shared by
 * subchannels and hedging streams, and its queue size shows how many delayed tasks are still live.
 * JUnit makes a fresh instance, and so a fresh timer and lists, for each test method.
 */
package dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.SlotHolder;

import transport.FutureCanceller;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.junit.After;
import org.junit.Test;

import rpc.AddressGroup;
import rpc.CallListener;
import rpc.CallStatus;
import rpc.ChannelState;
import rpc.ProxyInfo;
import rpc.ServerAddressGroup;
import rpc.SyncExecutor;
import transport.CallState;
import transport.ClientStream;
import transport.DnsAddressResolver;
import transport.ManagedChannelSubchannel;
import transport.OutgoingCall;
import transport.PendingCallQueue;
import transport.RetryingStream;
import transport.StreamAttempt;
import transport.Throttle;
import transport.TransportHandle;

public class GrpcInternalsTest {
    /**
     * One thread is enough because no test waits for a scheduled task to fire; the tests only
     * count what sits in the queue.
     */
    private final ScheduledThreadPoolExecutor timer = new ScheduledThreadPoolExecutor(1);
    private final List<String> closed = new ArrayList<>();

    {
        // Cancelled tasks leave the queue at once instead of staying there until their delay ends.
        // Without this, getQueue().size() in the address-update, shutdown and hedging tests would
        // also count cancelled shutdowns and hedges.
        timer.setRemoveOnCancelPolicy(true);
    }

    @After
    public void stopTimer() {
        // Drops every delayed task still queued so nothing fires after the test, and ends the
        // timer thread.
        timer.shutdownNow();
    }

    /**
     * Keeps only the latest result and error; both stay null until the resolver calls back.
     */
    private static final class Recorder implements CallListener {
        SlotHolder result;
        CallStatus error;

        @Override
        public void onResult(SlotHolder resolution) {
            result = resolution;
        }

        @Override
        public void onError(CallStatus status) {
            error = status;
        }
    }

    private TransportHandle transport(String name) {
        // A fake transport whose close records "name: description". A status without a description
        // gives "name: null", as in the reconnect test.
        return status -> closed.add(name + ": " + status.description);
    }

    private static AddressGroup group(int port) {
        // The port is what tells groups apart in assertions and in the names the subchannel
        // factory gives its transports.
        return new AddressGroup(new InetSocketAddress("127.0.0.1", port));
    }

    @Test
    public void dnsResolutionPostsAddressesAndRecordsSuccess() {
        // The proxy detector returns null for every target, and the last argument runs work on the
        // calling thread. The test reads the listener right after start, so it relies on these
        // running inline.
        DnsAddressResolver resolver = new DnsAddressResolver("localhost", 443, new SyncExecutor(), target -> null, Runnable::run);
        Recorder listener = new Recorder();
        resolver.start(listener);
        // The resolution's first slot carries a ServerAddressGroup, and the requested port 443
        // must appear on each resolved address.
        List<AddressGroup> groups = ((ServerAddressGroup) listener.result.first).addresses;
        assertFalse(groups.isEmpty());
        assertEquals(443, ((InetSocketAddress) groups.get(0).addresses.get(0)).getPort());
        assertTrue(resolver.resolved);
        assertFalse(resolver.resolving);
    }

    @Test
    public void dnsUsesDetectedProxyAndPostsDetectionFailure() {
        InetSocketAddress proxy = new InetSocketAddress("127.0.0.1", 3128);
        // The detector answers with a ProxyInfo for any target. The single posted address is
        // expected to be that ProxyInfo holding the same proxy instance, and resolved stays false.
        DnsAddressResolver viaProxy = new DnsAddressResolver("example.test", 443, new SyncExecutor(),
                target -> new ProxyInfo(proxy, target), Runnable::run);
        Recorder listener = new Recorder();
        viaProxy.start(listener);
        SocketAddress only = ((ServerAddressGroup) listener.result.first).addresses.get(0).addresses.get(0);
        assertSame(proxy, ((ProxyInfo) only).proxyAddress);
        assertFalse(viaProxy.resolved);

        // The detector throws instead of answering. The listener is expected to get an UNAVAILABLE
        // status naming the host and no result, and resolving must be cleared.
        DnsAddressResolver failing = new DnsAddressResolver("example.test", 443, new SyncExecutor(), target -> {
            throw new IOException("no route");
        }, Runnable::run);
        Recorder failed = new Recorder();
        failing.start(failed);
        assertNull(failed.result);
        assertEquals("UNAVAILABLE", failed.error.code);
        assertTrue(failed.error.description.contains("example.test"));
        assertFalse(failing.resolving);
    }

    private ManagedChannelSubchannel subchannel(List<AddressGroup> groups) {
        // The factory names each transport it creates "to " plus the address, so closes of
        // factory-made transports can be told from the hand-set ones.
        return new ManagedChannelSubchannel(groups, new SyncExecutor(), timer, address -> transport("to " + address));
    }

    @Test
    public void addressUpdateKeepsSurvivingAddress() {
        // Index 1 points at group(2), which the new list [3, 2] still holds at index 1. The update
        // is expected to keep the index, the READY state and the transport, schedule no shutdown
        // and close nothing.
        ManagedChannelSubchannel sub = subchannel(Arrays.asList(group(1), group(2)));
        sub.addressIndex.groupIndex = 1;
        sub.activeTransport = transport("active");
        ManagedChannelSubchannel.setState(sub, ChannelState.READY);
        new TaskDispatcher(sub, 18, Arrays.asList(group(3), group(2))).run();
        assertEquals(1, sub.addressIndex.groupIndex);
        assertEquals(ChannelState.READY, sub.stateInfo.state);
        assertNull(sub.shutdownTask);
        assertTrue(closed.isEmpty());
    }

    @Test
    public void addressUpdateDetachesReadyTransportHoldingOneDelayedShutdown() {
        ManagedChannelSubchannel sub = subchannel(Arrays.asList(group(1)));
        sub.activeTransport = transport("first");
        ManagedChannelSubchannel.setState(sub, ChannelState.READY);
        // With a one-group list replaced by another, the ready transport is expected to be
        // detached (null, state IDLE) and its close deferred to a shutdown task, so nothing is
        // closed yet.
        new TaskDispatcher(sub, 18, Arrays.asList(group(2))).run();
        assertEquals(ChannelState.IDLE, sub.stateInfo.state);
        assertNull(sub.activeTransport);
        assertNotNull(sub.shutdownTask);
        assertTrue(closed.isEmpty());

        sub.activeTransport = transport("second");
        ManagedChannelSubchannel.setState(sub, ChannelState.READY);
        // A second update while the first shutdown is still waiting is expected to close "first"
        // at once and leave exactly one task in the timer, the one for "second".
        new TaskDispatcher(sub, 18, Arrays.asList(group(3))).run();
        assertEquals(Arrays.asList("first: InternalSubchannel closed transport early due to address change"), closed);
        assertEquals(1, timer.getQueue().size());
    }

    @Test
    public void addressUpdateWhileConnectingReconnectsToNewList() {
        ManagedChannelSubchannel sub = subchannel(Arrays.asList(group(1)));
        // During CONNECTING, an update is expected to close the pending transport and start a new
        // one from the factory for the new address.
        sub.pendingTransport = transport("pending");
        ManagedChannelSubchannel.setState(sub, ChannelState.CONNECTING);
        new TaskDispatcher(sub, 18, Arrays.asList(group(4))).run();
        assertEquals(Arrays.asList("pending: InternalSubchannel closed pending transport due to address change"), closed);
        sub.pendingTransport.close(CallStatus.CANCELLED);
        assertEquals("to /127.0.0.1:4: null", closed.get(1));
        assertEquals(ChannelState.CONNECTING, sub.stateInfo.state);
    }

    @Test
    public void shutdownClosesEverythingOnce() {
        ManagedChannelSubchannel sub = subchannel(Arrays.asList(group(1)));
        sub.activeTransport = transport("active");
        ManagedChannelSubchannel.setState(sub, ChannelState.READY);
        // After this update "active" waits on a delayed shutdown while "second" becomes the active
        // transport, so code 19 must close both.
        new TaskDispatcher(sub, 18, Arrays.asList(group(2))).run();
        sub.activeTransport = transport("second");
        CallStatus reason = CallStatus.UNAVAILABLE.withDescription("bye");
        // Running code 19 twice with the same reason must close each transport once, in the order
        // "active", then "second". It must also cancel the delayed shutdown, leaving the timer
        // empty.
        new TaskDispatcher(sub, 19, reason).run();
        new TaskDispatcher(sub, 19, reason).run();
        assertEquals(Arrays.asList("active: bye", "second: bye"), closed);
        assertEquals(ChannelState.SHUTDOWN, sub.stateInfo.state);
        assertTrue(sub.terminated);
        assertNull(sub.shutdownTask);
        assertEquals(0, timer.getQueue().size());
    }

    @Test
    public void pendingCallsWaitForConfigOnceAndLeaveWhenStarted() {
        CallState channel = new CallState(Runnable::run);
        PendingCallQueue queue = new PendingCallQueue(channel);
        List<String> started = new ArrayList<>();
        OutgoingCall call = new OutgoingCall(queue, null, () -> started.add("call"));
        // Before any config arrives, the same call dispatched twice with code 21 is expected to be
        // queued once, mark the channel in use and not start.
        new TaskDispatcher(queue, 21, call).run();
        new TaskDispatcher(queue, 21, call).run();
        assertEquals(1, channel.pendingCalls.size());
        assertTrue(channel.usageTracker.isInUse());
        assertTrue(started.isEmpty());

        // Setting a config is expected to start the queued call, set the pending list to null
        // rather than empty, and clear the in-use mark.
        queue.setConfig(new Object());
        assertEquals(Arrays.asList("call"), started);
        assertNull(channel.pendingCalls);
        assertFalse(channel.usageTracker.isInUse());

        // Once a config exists, a new call dispatched with code 21 starts at once instead of
        // queuing.
        new TaskDispatcher(queue, 21, new OutgoingCall(queue, null, () -> started.add("direct"))).run();
        assertEquals(Arrays.asList("call", "direct"), started);
    }

    private final List<String> streamEvents = new ArrayList<>();

    private RetryingStream hedgingStream(Throttle throttle) {
        // Each stream the factory creates records "start n" and "cancel n description", where n is
        // the attempt number it was created for; the first attempt is 1.
        return new RetryingStream(new RetryingStream.HedgingPolicy(3, 60_000_000_000L), throttle, timer, Runnable::run, null,
                attempt -> new ClientStream() {
                    @Override
                    public void start(scheduling.RetryAttempt listener) {
                        streamEvents.add("start " + attempt);
                    }

                    @Override
                    public void cancel(CallStatus status) {
                        streamEvents.add("cancel " + attempt + " " + status.description);
                    }
                });
    }

    @Test
    public void hedgeRecordsAttemptAndSchedulesTheNext() {
        RetryingStream stream = hedgingStream(new Throttle(5, 2));
        // With Throttle(5, 2), one hedge is expected to count one attempt and list it as both
        // active and drained. It should also keep a future for the next hedge with one task in the
        // timer, and start no stream yet.
        new TaskDispatcher(stream, 24, new FutureCanceller(stream.lock)).run();
        assertEquals(1, stream.state.attemptCount);
        assertEquals(1, ((List<?>) stream.state.activeStreams).size());
        assertEquals(1, ((List<?>) stream.state.drainedStreams).size());
        assertNotNull(stream.hedgingCanceller.future);
        assertEquals(1, timer.getQueue().size());
        assertTrue(streamEvents.isEmpty());
    }

    @Test
    public void hedgeFreezesAtThrottleThresholdAndCancelsUnneededAttempt() {
        RetryingStream stream = hedgingStream(new Throttle(3, 3));
        // With Throttle(3, 3), the stream is expected to freeze, drop its hedging canceller and
        // schedule nothing.
        new TaskDispatcher(stream, 24, new FutureCanceller(stream.lock)).run();
        assertTrue(stream.state.frozen);
        assertNull(stream.hedgingCanceller);
        assertEquals(0, timer.getQueue().size());

        // A canceller already marked cancelled makes the dispatched hedge start attempt 1 and
        // cancel it at once with "Unneeded hedging", without raising the attempt count.
        FutureCanceller cancelled = new FutureCanceller(stream.lock);
        cancelled.cancelled = true;
        new TaskDispatcher(stream, 24, cancelled).run();
        assertEquals(Arrays.asList("start 1", "cancel 1 Unneeded hedging"), streamEvents);
        assertEquals(1, stream.state.attemptCount);
    }
}
