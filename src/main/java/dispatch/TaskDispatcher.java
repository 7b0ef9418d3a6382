/*
 * Runs one of many small jobs, chosen by an integer kind fixed at construction, against a target
 * and a payload that run() casts to the types that kind expects. The jobs cover connection-error
 * resolution UI, lifecycle replay, listener forwarding for calls and streams, DNS resolution,
 * subchannel address updates and shutdown, buffering of pending calls, hedged retry attempts, work
 * scheduling and a barrier-then-latch wait. Kinds 23 and 24 form a loop: 24 creates an attempt and
 * posts a kind-23 job whose target is the kind-24 instance, and 23 may schedule a new kind-24 job.
 * Kind 17 hands its results back as separate tasks on the resolver's sync executor.
 */
package dispatch;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import address.AddressIndex;

import analytics.AnalyticsLog;
import analytics.AnalyticsService;
import analytics.DeferredTask;
import analytics.ToStringBuilder;
import analytics.TriggerManager;
import analytics.TriggerUri;

import availability.AvailabilityHelper;
import availability.ConnectionOutcome;
import availability.DeviceUtils;

import background.DelayedScheduler;

import callback.CallbackTask;

import checks.Checks;

import com.google.android.gms.common.api.GoogleApiActivity;
import transport.FutureCanceller;

import common.ErrorMessages;
import common.Validation;

import events.ConnectivityEvent;

import executor.ExecutorState;

import format.ObjectFormat;

import function.ValueConsumer;

import futures.ObservableFuture;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

import model.WorkItem;

import app.notification.CallbackReceiver;

import rpc.AddressGroup;
import rpc.CallListener;
import rpc.CallStatus;
import rpc.CallbackHolder;
import rpc.ChannelAttributes;
import rpc.ChannelState;
import rpc.Ping;
import rpc.ProxyInfo;
import rpc.ResolverRequestFactory;
import rpc.Route;
import rpc.ServerAddressGroup;
import rpc.StreamRequest;
import rpc.Subscription;
import rpc.SyncExecutor;

import scheduling.RetryAttempt;

import tasks.ResolutionTask;

import text.TypefaceCallback;

import tracing.TraceEvent;

import transport.CallState;
import transport.ChannelHolder;
import transport.DnsAddressResolver;
import transport.LookupResult;
import transport.ManagedChannelSubchannel;
import transport.ManagedTransport;
import transport.OutgoingCall;
import transport.PendingCallQueue;
import transport.RetryState;
import transport.RetryTask;
import transport.RetryingStream;
import transport.RunnableTask;
import transport.ServerHandler;
import transport.StreamAttempt;
import transport.StreamForwarder;
import transport.Task;
import transport.Throttle;
import transport.TransportHandle;
import transport.TransportOwner;

import work.FutureUtils;
import work.WorkLogger;

public final class TaskDispatcher implements Runnable {
    /**
     * Selects the branch in run(); any value without its own case, such as 29 or a negative
     * number, falls to the barrier/latch wait in the default branch.
     */
    public final int kind;
    /**
     * The object acted on; its runtime type must match what the branch for kind expects, or the
     * cast in run() throws ClassCastException.
     */
    public final Object target;
    /**
     * Extra data for the branch, such as a status, message, attempt or list; like target, it is
     * cast per kind and never type-checked up front.
     */
    public final Object payload;

    /**
     * The inverted flag is accepted but not stored, so this constructor differs from the next only
     * in argument order.
     */
    public TaskDispatcher(Object payload, Object target, int kind, boolean inverted) {
        this.kind = kind;

        this.target = target;

        this.payload = payload;
    }

    public TaskDispatcher(Object target, int kind, Object payload) {
        this.kind = kind;

        this.target = target;

        this.payload = payload;
    }

    /**
     * Builds the DNS resolution job (kind 17), passing the listener to Checks.notNullArg under the
     * name savedListener before storing it as the payload.
     */
    public TaskDispatcher(DnsAddressResolver resolver, CallListener listener) {
        this.kind = 17;

        this.target = resolver;

        Checks.notNullArg("savedListener", listener);

        this.payload = listener;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Nothing is shown unless the helper is marked started; kind 1 sets that flag once
                // the replayed state reaches 2.
                if (((LifecycleHelper) target).started) {
                    ConnectionOutcome result = ((ResultHolder) this.payload).result;

                    // A nonzero code with a PendingIntent goes straight to the resolution
                    // activity; every other result goes through the availability helper's checks
                    // below.
                    if (result.errorCode != 0 && result.resolution != null) {
                        LifecycleHelper helper = (LifecycleHelper) target;

                        Object fragment = helper.fragment;

                        Activity activity = helper.getActivity();

                        PendingIntent resolution = result.resolution;

                        // Validation.notNull is called on the PendingIntent before it goes into
                        // the intent extras.
                        Validation.notNull(resolution);

                        int clientId = ((ResultHolder) this.payload).clientId;

                        // The extras carry the resolution and the failing client id, and
                        // notify_manager is false; the host fragment starts the activity with
                        // request code 1, so that code must match whatever handles the returned
                        // result.
                        Intent intent = new Intent(activity, GoogleApiActivity.class);

                        intent.putExtra("pending_intent", resolution);

                        intent.putExtra("failing_client_id", clientId);

                        intent.putExtra("notify_manager", false);

                        ((HostFragment) fragment).startForResult(intent, 1);
                    } else {
                        LifecycleHelper helper = (LifecycleHelper) target;

                        Activity activity = helper.getActivity();

                        int errorCode = result.errorCode;

                        // If the availability helper can build a resolution intent for this code,
                        // a standard error dialog is shown and the helper itself is passed as the
                        // dialog's listener.
                        if (helper.availability.resolutionIntent(errorCode, activity, null) != null) {
                            LifecycleHelper dialogHelper = (LifecycleHelper) target;

                            Activity dialogActivity = dialogHelper.getActivity();

                            Object fragment = dialogHelper.fragment;

                            dialogHelper.availability.showErrorDialog(dialogActivity, (HostFragment) fragment, result.errorCode, (LifecycleHelper) target);
                        } else if (result.errorCode == 18) {
                            LifecycleHelper dialogHelper = (LifecycleHelper) target;

                            AvailabilityHelper availability = dialogHelper.availability;

                            Activity dialogActivity = dialogHelper.getActivity();

                            availability.getClass();

                            ProgressBar progressBar = new ProgressBar(dialogActivity, null, android.R.attr.progressBarStyleLarge);

                            progressBar.setIndeterminate(true);

                            progressBar.setVisibility(View.VISIBLE);

                            AlertDialog.Builder builder = new AlertDialog.Builder(dialogActivity);

                            builder.setView(progressBar);

                            builder.setMessage(ErrorMessages.messageFor(dialogActivity, 18));

                            // An empty positive-button label still gives the dialog a button, with
                            // no click listener attached.
                            builder.setPositiveButton("", null);

                            AlertDialog dialog = builder.create();

                            // The dialog is shown under a fixed tag, with the helper passed along.
                            AvailabilityHelper.showDialog(dialogActivity, dialog, "GooglePlayServicesUpdatingDialog", dialogHelper);

                            LifecycleHelper receiverHelper = (LifecycleHelper) target;

                            Context applicationContext = receiverHelper.getActivity().getApplicationContext();

                            // The kind-19 CallbackTask holds this dispatcher and the dialog; the
                            // receiver built below wraps it and runs it when the broadcast
                            // arrives.
                            CallbackTask callback = new CallbackTask(this, 19, dialog);

                            receiverHelper.availability.getClass();

                            // The filter needs the package data scheme, because package-added
                            // broadcasts carry a package: URI and a filter without that scheme
                            // would not match them.
                            IntentFilter filter = new IntentFilter("android.intent.action.PACKAGE_ADDED");

                            filter.addDataScheme("package");

                            CallbackReceiver receiver = new CallbackReceiver(callback);

                            int sdkInt = Build.VERSION.SDK_INT;

                            // From API level 33 the three-argument registerReceiver with an
                            // explicit flag is used; inside this branch the conditional always
                            // yields 2.
                            if (sdkInt >= 33) {
                                applicationContext.registerReceiver(receiver, filter, sdkInt < 33 ? 0 : 2);
                            } else {
                                applicationContext.registerReceiver(receiver, filter);
                            }

                            // The context is recorded after registering so that the unregister
                            // block below knows which context to unregister from.
                            receiver.context = applicationContext;

                            // If the update check already returns false, the wait is cut short:
                            // the pending result is cleared, message 3 goes to the manager's
                            // handler, and the dialog and receiver are torn down at once.
                            if (!DeviceUtils.isServiceUpdating(applicationContext)) {
                                LifecycleHelper cleanupHelper = (LifecycleHelper) target;

                                cleanupHelper.pendingResult.set(null);

                                Handler handler = cleanupHelper.manager.handler;

                                handler.sendMessage(handler.obtainMessage(3));

                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }

                                // The context is read and cleared under the receiver's monitor, so
                                // a second pass through this block finds null and skips
                                // unregisterReceiver instead of unregistering twice.
                                synchronized (receiver) {
                                    Context registeredContext = receiver.context;

                                    if (registeredContext != null) {
                                        registeredContext.unregisterReceiver(receiver);
                                    }

                                    receiver.context = null;
                                }
                            }
                        } else {
                            // The fallback for any result with no resolution: clear the pending
                            // result first, then report the failure with the client id to the
                            // manager.
                            LifecycleHelper failureHelper = (LifecycleHelper) target;

                            int clientId = ((ResultHolder) this.payload).clientId;

                            failureHelper.pendingResult.set(null);

                            failureHelper.manager.reportFailure(result, clientId);
                        }
                    }
                }

                return;

            case 1: {
                LifecycleHelper helper = (LifecycleHelper) target;

                LifecycleEvent event = (LifecycleEvent) this.payload;

                // The state replays steps in order. For example, state 3 runs create, sets
                // started, then calls start twice; state 4 does the same and then calls stop;
                // state 0 does nothing.
                if (event.state > 0) {
                    Bundle savedState = (Bundle) event.savedState;

                    // The saved bundle is read only when the event carries one; otherwise create
                    // receives null.
                    helper.create(savedState != null ? savedState.getBundle("ConnectionlessLifecycleHelper") : null);
                }

                if (event.state >= 2) {
                    helper.started = true;

                    helper.start();
                }

                if (event.state >= 3) {
                    helper.start();
                }

                if (event.state >= 4) {
                    helper.stop();
                }

                return;
            }

            case 2: {
                CallbackHolder holder = (CallbackHolder) this.payload;

                Typeface typeface = (Typeface) target;

                TypefaceCallback callback = (TypefaceCallback) holder.callback;

                // The holder's callback may be null, and then the loaded typeface is dropped
                // without any call.
                if (callback != null) {
                    callback.onLoaded(typeface);
                }

                return;
            }

            case 3:
                ((ValueConsumer) this.payload).accept(target);

                return;

            case 4: {
                ExecutorState state = (ExecutorState) target;

                // With preventNetwork set, this worker thread gets a StrictMode policy that kills
                // the process on any network access made while the wrapped runnable runs.
                if (state.preventNetwork) {
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork()
                            .penaltyDeath().build());
                }

                // Any Throwable from the runnable, Errors included, is caught here, so it never
                // reaches the executor thread; it is only logged, and only when the tag is
                // loggable at ERROR.
                try {
                    ((Runnable) this.payload).run();
                } catch (Throwable e) {
                    state.throwableStrategy.getClass();

                    if (Log.isLoggable("GlideExecutor", Log.ERROR)) {
                        Log.e("GlideExecutor", "Request threw uncaught throwable", e);
                    }
                }

                return;
            }

            case 5: {
                CallbackTask callback = (CallbackTask) target;

                ObservableFuture future = (ObservableFuture) this.payload;

                try {
                    // Blocks until the future is done; an ExecutionException is unwrapped so the
                    // callback fails with the real cause, while any other Throwable is passed
                    // through as is.
                    FutureUtils.awaitDone(future);
                } catch (ExecutionException e) {
                    callback.fail(e.getCause());

                    return;
                } catch (Throwable e) {
                    callback.fail(e);

                    return;
                }

                TriggerManager manager = (TriggerManager) callback.owner;

                // Everything after the wait touches the trigger manager's state, which is guarded
                // by ensureWorkerThread.
                manager.ensureWorkerThread();

                callback.finish();

                // On success the registering flag is cleared and attempts goes back to 1 before
                // registerNext moves on to the next trigger URI.
                manager.registering = false;

                manager.attempts = 1;

                AnalyticsLog log = ((AnalyticsService) manager.service).log;

                AnalyticsService.ensureInitialized(log);

                log.verbose.log("Successfully registered trigger URI", ((TriggerUri) callback.subject).uri);

                manager.registerNext();

                return;
            }

            case 6: {
                CallListener listener = ((OutgoingCall) target).listener;

                CallStatus status = (CallStatus) this.payload;

                // The call's status is split into code and description for the listener.
                listener.onClose(status.code, status.description);

                return;
            }

            // Kinds 7 to 16 each forward the payload to one listener or delegate method on the
            // target, on whatever thread runs this job.
            case 7:
                ((OutgoingCall) target).listener.onMessage(this.payload);

                return;

            case 8:
                ((StreamForwarder) target).listener.request((StreamRequest) this.payload);

                return;

            case 9:
                ((StreamForwarder) target).listener.deliver(this.payload);

                return;

            case 10:
                ((ServerHandler) target).delegate.onRoute((Route) this.payload);

                return;

            case 11:
                ((ServerHandler) target).delegate.onSubscription((Subscription) this.payload);

                return;

            case 12:
                ((ServerHandler) target).delegate.onPing((Ping) this.payload);

                return;

            case 13:
                ((ServerHandler) target).delegate.onTrace((TraceEvent) this.payload);

                return;

            case 14:
                ((ServerHandler) target).delegate.onClose((CallStatus) this.payload);

                return;

            case 15:
                ((ChannelHolder) target).listener.onEvent((ConnectivityEvent) this.payload);

                return;

            case 16:
                ((ChannelHolder) target).listener.onRequest((StreamRequest) this.payload);

                return;

            case 17: {
                DnsAddressResolver resolver = (DnsAddressResolver) target;

                String host = resolver.host;

                SyncExecutor executor = resolver.syncExecutor;

                Logger logger = DnsAddressResolver.LOGGER;

                Level level = Level.FINER;

                // The finer-level check skips building the message string when the level is off.
                if (logger.isLoggable(level)) {
                    logger.finer("Attempting DNS resolution of " + host);
                }

                LookupResult lookup = null;

                try {
                    // The address stays unresolved on purpose, so the proxy detector sees the host
                    // name instead of a looked-up IP.
                    InetSocketAddress address = InetSocketAddress.createUnresolved(host, resolver.port);

                    ProxyInfo proxyInfo = resolver.proxyDetector.detect(address);

                    // A detected proxy becomes a single address group, and the DNS lookup below is
                    // skipped entirely.
                    AddressGroup proxyGroup = proxyInfo != null ? new AddressGroup(proxyInfo) : null;

                    androidx.lifecycle.SlotHolder resolution = ResolverRequestFactory.newBuilder();

                    if (proxyGroup != null) {
                        if (logger.isLoggable(level)) {
                            logger.finer("Using proxy address " + proxyGroup);
                        }

                        // The proxy path leaves lookup null, so the finally block reports false
                        // for it even though a resolution is posted.
                        List addresses = Collections.singletonList(proxyGroup);

                        resolution.first = new ServerAddressGroup(null, addresses);
                    } else {
                        lookup = resolver.resolveAll();

                        // A lookup error is posted as a kind-10 task and the method returns before
                        // posting a result; the finally block still runs and reports false.
                        if (lookup.error != null) {
                            executor.execute(new ResolutionTask(this, 10, lookup));

                            return;
                        }

                        List addresses = lookup.addresses;

                        // Addresses and attributes are copied into the builder only when present,
                        // so either may stay unset on the result posted as kind 11.
                        if (addresses != null) {
                            resolution.first = new ServerAddressGroup(null, addresses);
                        }

                        ChannelAttributes attributes = lookup.attributes;

                        if (attributes != null) {
                            resolution.third = attributes;
                        }
                    }

                    executor.execute(new ResolutionTask(this, 11, resolution));
                } catch (IOException e) {
                    executor.execute(new ResolutionTask(this, 12, e));
                } finally {
                    // Runs on every path; reports whether a lookup finished without an error.
                    boolean succeeded = lookup != null && lookup.error == null;

                    executor.execute(new DeferredTask(this, succeeded, 1));
                }

                return;
            }

            case 18: {
                ManagedChannelSubchannel subchannel = (ManagedChannelSubchannel) target;

                AddressIndex index = subchannel.addressIndex;

                // The current address must be read before the groups are replaced and reset()
                // runs, since reset moves the index and the old position would be lost.
                SocketAddress previousAddress = ((AddressGroup) index.groups.get(index.groupIndex)).addresses.get(index.addressIndex);

                AddressIndex updatedIndex = subchannel.addressIndex;

                updatedIndex.groups = (List) this.payload;

                updatedIndex.reset();

                // The subchannel keeps the same new list that the index now walks.
                subchannel.addresses = (List) this.payload;

                ChannelState state = subchannel.stateInfo.state;

                ManagedTransport transportToClose = null;

                // Only a READY or CONNECTING subchannel has an address in use to keep; in other
                // states the reset index is left as it is.
                if (state == ChannelState.READY || subchannel.stateInfo.state == ChannelState.CONNECTING) {
                    AddressIndex currentIndex = subchannel.addressIndex;

                    boolean found = false;

                    // The search moves the index to the first group holding the old address. For
                    // example, if the old address was b at group 0, index 1 of [[a,b],[c]], and
                    // the new list is [[c],[b]], the index becomes group 1, index 0 and the
                    // connection is kept.
                    for (int groupIndex = 0; groupIndex < currentIndex.groups.size(); groupIndex++) {
                        int indexOf = ((AddressGroup) currentIndex.groups.get(groupIndex)).addresses.indexOf(previousAddress);

                        if (indexOf != -1) {
                            currentIndex.groupIndex = groupIndex;

                            currentIndex.addressIndex = indexOf;

                            found = true;

                            break;
                        }
                    }

                    // The address in use is gone from the new list.
                    if (!found) {
                        // A READY transport is not closed here; it is detached, the subchannel
                        // goes IDLE, and the close is deferred by the block below.
                        if (subchannel.stateInfo.state == ChannelState.READY) {
                            transportToClose = subchannel.activeTransport;

                            subchannel.activeTransport = null;

                            subchannel.addressIndex.reset();

                            ManagedChannelSubchannel.setState(subchannel, ChannelState.IDLE);
                        } else {
                            // A transport that is still connecting is closed at once with
                            // UNAVAILABLE, and a reconnect starts from the reset index.
                            subchannel.pendingTransport
                                    .close(CallStatus.UNAVAILABLE.withDescription("InternalSubchannel closed pending transport due to address change"));

                            subchannel.pendingTransport = null;

                            subchannel.addressIndex.reset();

                            ManagedChannelSubchannel.reconnect(subchannel);
                        }
                    }
                }

                if (transportToClose != null) {
                    // Only one deferred close may be pending: an earlier one is forced now,
                    // closing its transport and cancelling its timer, before the new one takes its
                    // place.
                    if (subchannel.shutdownTask != null) {
                        subchannel.shutdownTransport.close(CallStatus.UNAVAILABLE.withDescription("InternalSubchannel closed transport early due to address change"));

                        subchannel.shutdownTask.cancel();

                        subchannel.shutdownTask = null;

                        subchannel.shutdownTransport = null;
                    }

                    subchannel.shutdownTransport = transportToClose;

                    // The detached transport stays open for 5 seconds before the kind-29 close
                    // task runs on the sync context.
                    subchannel.shutdownTask = subchannel.syncContext.schedule(new TransportCloseTask(29, this), 5L, TimeUnit.SECONDS, subchannel.scheduledExecutor);
                }

                return;
            }

            case 19: {
                ChannelState shutdown = ChannelState.SHUTDOWN;

                // Shutdown runs once; a subchannel already in SHUTDOWN is left untouched.
                if (((ManagedChannelSubchannel) target).stateInfo.state != shutdown) {
                    ManagedChannelSubchannel subchannel = (ManagedChannelSubchannel) target;

                    subchannel.shutdownReason = (CallStatus) this.payload;

                    TransportHandle activeTransport = subchannel.activeTransport;

                    TransportHandle pendingTransport = subchannel.pendingTransport;

                    // Both transport fields are cleared before setState so that nothing reached
                    // from the state change sees a transport that is about to close.
                    subchannel.activeTransport = null;

                    subchannel.pendingTransport = null;

                    ManagedChannelSubchannel.setState(subchannel, shutdown);

                    subchannel.addressIndex.reset();

                    // With no transports left, the kind-2 task is queued right away; drain() then
                    // runs it together with anything else queued on the sync context.
                    if (subchannel.transports.isEmpty()) {
                        subchannel.syncContext.execute(new RunnableTask(subchannel, 2));
                    }

                    subchannel.syncContext.drain();

                    RetryAttempt reconnectTask = subchannel.reconnectTask;

                    if (reconnectTask != null) {
                        reconnectTask.cancel();

                        subchannel.reconnectTask = null;

                        subchannel.reconnectPolicy = null;
                    }

                    // A pending deferred close is cancelled and its transport closed now with the
                    // shutdown status, instead of waiting out its timer.
                    RetryAttempt shutdownTask = subchannel.shutdownTask;

                    if (shutdownTask != null) {
                        shutdownTask.cancel();

                        subchannel.shutdownTransport.close((CallStatus) this.payload);

                        subchannel.shutdownTask = null;

                        subchannel.shutdownTransport = null;
                    }

                    // The detached active and pending transports are closed last, each with the
                    // same shutdown status.
                    if (activeTransport != null) {
                        activeTransport.close((CallStatus) this.payload);
                    }

                    if (pendingTransport != null) {
                        pendingTransport.close((CallStatus) this.payload);
                    }
                }

                return;
            }

            case 20:
                ((TransportOwner) target).onShutdown((CallStatus) this.payload);

                return;

            case 21: {
                OutgoingCall call = (OutgoingCall) this.payload;

                PendingCallQueue queue = (PendingCallQueue) target;

                CallState state = queue.state;

                // While the queue is PENDING, calls are buffered in insertion order and a
                // duplicate call is stored only once; in any other state the call starts at once.
                if (queue.current.get() == CallState.PENDING) {
                    // The set is created lazily, and only its creation calls usageTracker.update
                    // with true, so adding more calls does not call it again.
                    if (state.pendingCalls == null) {
                        state.pendingCalls = new LinkedHashSet<>();

                        state.usageTracker.update(state.lock, true);
                    }

                    state.pendingCalls.add(call);
                } else {
                    call.start();
                }

                return;
            }

            case 22: {
                ((Task) this.payload).run();

                OutgoingCall call = (OutgoingCall) target;

                call.owner.channel.executor.execute(new RetryTask(call, 1));

                return;
            }

            case 23: {
                // Here the target is the kind-24 dispatcher that posted this job: its target is
                // the RetryingStream and its payload is the canceller for this hedge round.
                TaskDispatcher outer = (TaskDispatcher) target;

                boolean unneeded = true;

                FutureCanceller canceller = null;

                Object lock = ((RetryingStream) outer.target).lock;

                synchronized (lock) {
                    // A cancelled canceller means this hedge round is no longer wanted, and
                    // unneeded stays true.
                    if (!((FutureCanceller) outer.payload).cancelled) {
                        RetryingStream stream = (RetryingStream) outer.target;

                        stream.state = stream.state.withAttempt((StreamAttempt) this.payload);

                        boolean hedge = false;

                        if (stream.canHedge(stream.state)) {
                            Throttle throttle = stream.throttle;

                            // A further hedge needs the policy to allow it and, when a throttle
                            // exists, a token count strictly above its threshold. For example, 3
                            // tokens with a threshold of 3 blocks hedging.
                            hedge = throttle == null || throttle.tokens.get() > throttle.threshold;
                        }

                        if (hedge) {
                            canceller = new FutureCanceller(stream.lock);

                            stream.hedgingCanceller = canceller;
                        } else {
                            RetryState state = stream.state;

                            // With no further hedge, the state is copied with its frozen flag set
                            // to true, keeping all other fields; an already frozen state is kept
                            // as it is.
                            stream.state = !state.frozen ? new RetryState(state.buffer, state.drainedStreams, state.activeStreams, state.winningStream, state.cancelled, state.passThrough, true, state.attemptCount) : state;

                            stream.hedgingCanceller = null;
                        }

                        unneeded = false;
                    }
                }

                // An unneeded attempt is still started with a listener before being cancelled with
                // "Unneeded hedging".
                if (unneeded) {
                    StreamAttempt attempt = (StreamAttempt) this.payload;

                    attempt.stream.start(new RetryAttempt((RetryingStream) outer.target, attempt, 15, false));

                    ((StreamAttempt) this.payload).stream.cancel(CallStatus.CANCELLED.withDescription("Unneeded hedging"));
                } else {
                    if (canceller != null) {
                        RetryingStream stream = (RetryingStream) outer.target;

                        // The next hedge is scheduled after the policy's delay in nanoseconds,
                        // outside the lock; it is a kind-24 job whose payload is the new
                        // canceller, which that job's own kind-23 successor checks.
                        canceller.setFuture(stream.scheduledExecutor.schedule(new TaskDispatcher(stream, 24, canceller), stream.hedgingPolicy.delayNanos, TimeUnit.NANOSECONDS));
                    }

                    ((RetryingStream) outer.target).drain((StreamAttempt) this.payload);
                }

                return;
            }

            case 24: {
                RetryingStream stream = (RetryingStream) target;

                // The attempt uses the current attempt count; a null result means no attempt was
                // created and the hedging loop stops here.
                StreamAttempt attempt = stream.createAttempt(stream.state.attemptCount, false, true);

                if (attempt != null) {
                    ((RetryingStream) target).callExecutor.execute(new TaskDispatcher(this, 23, attempt));
                }

                return;
            }

            // Kinds 25 to 27 reach the RetryingStream through the RetryAttempt's target and
            // forward to its listener or to drain.
            case 25:
                ((RetryingStream) ((RetryAttempt) target).target).listener.onRequest((StreamRequest) this.payload);

                return;

            case 26: {
                RetryingStream stream = (RetryingStream) ((RetryAttempt) target).target;

                StreamAttempt attempt = (StreamAttempt) this.payload;

                stream.drain(attempt);

                return;
            }

            case 27:
                ((RetryingStream) ((RetryAttempt) target).target).listener.onEvent((ConnectivityEvent) this.payload);

                return;

            case 28: {
                WorkLogger workLogger = WorkLogger.get();

                String tag = DelayedScheduler.TAG;

                WorkItem item = (WorkItem) this.payload;

                // The item id is logged at debug level before the item goes to the wrapped
                // scheduler.
                workLogger.debug(tag, "Scheduling work " + item.id);

                ((DelayedScheduler) target).scheduler.schedule(item);

                return;
            }

            default:
                // Waits at most 1000 ms at the barrier and then without limit on the latch; if the
                // barrier breaks or times out, the exception skips the latch wait entirely.
                try {
                    ((CyclicBarrier) this.payload).await(1000L, TimeUnit.MILLISECONDS);

                    ((CountDownLatch) target).await();
                } catch (BrokenBarrierException | TimeoutException e) {
                    // A broken or timed-out barrier is ignored.
                } catch (InterruptedException e) {
                    // The interrupt flag is set again so that callers further up can still see the
                    // interruption.
                    Thread.currentThread().interrupt();
                }

                return;
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 5: {
                // Only kind 5 has a custom description: a new slot holding the callback is linked
                // after the builder's current tail and becomes the new tail before the builder
                // renders.
                ToStringBuilder builder = ObjectFormat.helperFor(this);

                CallbackTask callback = (CallbackTask) this.target;

                androidx.lifecycle.SlotHolder holder = new androidx.lifecycle.SlotHolder(16, false);

                ((androidx.lifecycle.SlotHolder) builder.tail).third = holder;

                builder.tail = holder;

                holder.second = callback;

                return builder.toString();
            }

            default:
                // Every other kind uses the default Object representation.
                return super.toString();
        }
    }
}
