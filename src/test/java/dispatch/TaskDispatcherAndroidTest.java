/*
 * Tests TaskDispatcher and its helpers on Android under Robolectric. A LifecycleHelper is wired to
 * a fake host that records the intents it would start and to an ApiManager whose main-looper
 * handler copies each message it gets. Failures go in through helper.onFailure with client id 7,
 * and the main looper is idled so posted work runs before the assertions. Separate tests drive an
 * executor task, trigger-URI registration with futures completed by hand, delayed scheduling on
 * the shadow clock, and a barrier paired with a latch.
 */
package dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.common.api.GoogleApiActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CyclicBarrier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import analytics.AnalyticsLog;
import analytics.AnalyticsService;
import analytics.TriggerManager;
import analytics.TriggerUri;
import availability.AvailabilityHelper;
import availability.ConnectionOutcome;
import background.DelayedScheduler;
import callback.CallbackTask;
import executor.ExecutorState;
import model.WorkItem;
import pending.DirectFuture;

@RunWith(RobolectricTestRunner.class)
public class TaskDispatcherAndroidTest {
    /**
     * setup() takes the activity through create, start and resume, so the dialogs and
     * PendingIntents below have a live activity to use.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Intent> started = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            // The looper recycles a message after handleMessage returns. Storing a copy keeps
            // what, arg1 and obj readable after dispatch.
            messages.add(Message.obtain(message));
        }
    };
    /**
     * The host returns the test activity and records intents instead of starting them, so launches
     * can be checked through started.
     */
    private final LifecycleHelper helper = new LifecycleHelper(new HostFragment() {
        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public void startForResult(Intent intent, int requestCode) {
            started.add(intent);
        }
    }, new AvailabilityHelper(), new ApiManager(handler));

    private void fail(int code, PendingIntent resolution) {
        helper.onFailure(new ConnectionOutcome(code, resolution), 7);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void lifecycleCatchUpRestoresPendingFailureAndFollowsState() {
        Bundle saved = new Bundle();
        Bundle state = new Bundle();
        // The saved state nests three keys under "ConnectionlessLifecycleHelper". Event 3 with
        // this bundle is expected to mark the helper started and restore a pending result with
        // error 18 and client 4. Event 4 is expected to clear started.
        state.putBoolean("resolving_error", true);
        state.putInt("failed_status", 18);
        state.putInt("failed_client_id", 4);
        saved.putBundle("ConnectionlessLifecycleHelper", state);
        new TaskDispatcher(helper, 1, new LifecycleEvent(3, saved)).run();
        assertTrue(helper.started);
        assertEquals(18, helper.pendingResult.get().result.errorCode);
        assertEquals(4, helper.pendingResult.get().clientId);
        new TaskDispatcher(helper, 1, new LifecycleEvent(4, null)).run();
        assertFalse(helper.started);
    }

    @Test
    public void failureWithResolutionLaunchesGoogleApiActivityOnlyWhenStarted() {
        // Android 12 and later refuse a PendingIntent without a mutability flag, so FLAG_IMMUTABLE
        // is required here.
        PendingIntent resolution = PendingIntent.getActivity(activity, 0, new Intent("fix"), PendingIntent.FLAG_IMMUTABLE);
        fail(4, resolution);
        // Before start() nothing may be launched. Afterwards, dispatching code 0 with the pending
        // result must launch GoogleApiActivity carrying client id 7 from fail and notify_manager
        // false.
        assertTrue(started.isEmpty());
        helper.start();
        new TaskDispatcher(helper, 0, helper.pendingResult.get()).run();
        Intent intent = started.get(0);
        assertEquals(GoogleApiActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(7, intent.getIntExtra("failing_client_id", -1));
        assertFalse(intent.getBooleanExtra("notify_manager", true));
    }

    @Test
    public void resolvableCodeShowsErrorDialogAndOtherCodesReportFailure() {
        helper.start();
        // Code 2 without a resolution is expected to show a dialog whose positive button starts a
        // market intent for the Play services package.
        fail(2, null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.google.android.gms", started.get(0).getDataString());

        helper.pendingResult.set(null);
        // Code 7 is expected to leave no pending result and to post message what 5 with arg1 7 and
        // the outcome itself as obj.
        fail(7, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(helper.pendingResult.get());
        assertEquals(5, messages.get(0).what);
        assertEquals(7, messages.get(0).arg1);
        assertEquals(7, ((ConnectionOutcome) messages.get(0).obj).errorCode);
    }

    @Test
    public void updatingCodeEndsAtOnceWhenNoUpdateRuns() {
        helper.start();
        // Code 18 is expected to clear the pending result at once, post message what 3 and leave
        // the latest dialog closed.
        fail(18, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(helper.pendingResult.get());
        assertEquals(3, messages.get(0).what);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void executorTaskThrowableIsSwallowed() {
        // The test passes only if run() returns normally although the task throws.
        new TaskDispatcher(new ExecutorState(false, "LOG"), 4, (Runnable) () -> {
            throw new IllegalStateException("boom");
        }).run();
    }

    private final List<String> registered = new ArrayList<>();
    private final List<DirectFuture> futures = new ArrayList<>();

    private TriggerManager triggers(String... uris) {
        // Each registration records the URI and returns a new future kept in futures, so the test
        // completes registrations by hand, in order. Callbacks run inline on the current thread.
        TriggerManager manager = new TriggerManager(new AnalyticsService(new AnalyticsLog()), uri -> {
            registered.add(uri.uri);
            DirectFuture future = new DirectFuture();
            futures.add(future);
            return future;
        }, Runnable::run, Thread.currentThread());
        for (String uri : uris) {
            manager.queue.add(new TriggerUri(uri));
        }
        return manager;
    }

    @Test
    public void triggerRegistrationSuccessRegistersNext() {
        TriggerManager manager = triggers("a", "b");
        // The second call is expected to do nothing while "a" is still registering.
        manager.registerNext();
        manager.registerNext();
        assertEquals(Arrays.asList("a"), registered);
        // Completing "a" is expected to register "b" at once. The queue still holds one URI and
        // registering stays true while "b" is outstanding.
        futures.get(0).set(null);
        assertEquals(Arrays.asList("a", "b"), registered);
        assertEquals(1, manager.queue.size());
        assertTrue(manager.registering);
        assertTrue(new TaskDispatcher(new CallbackTask(manager, 5, null), 5, futures.get(1)).toString().startsWith("TaskDispatcher{"));
    }

    @Test
    public void triggerFailureRetriesThenDrops() {
        TriggerManager manager = triggers("a", "b");
        manager.registerNext();
        // Each failure is expected to register the same URI again. After three failed tries of "a"
        // it moves on to "b", so registered reads a, a, a, b and attempts restarts at 1.
        futures.get(0).setException(new IllegalStateException("down"));
        assertEquals(2, manager.attempts);
        futures.get(1).setException(new IllegalStateException("down"));
        futures.get(2).setException(new IllegalStateException("down"));
        assertEquals(Arrays.asList("a", "a", "a", "b"), registered);
        assertEquals(1, manager.attempts);
    }

    @Test
    public void delayedWorkReachesSchedulerAfterDelayOnce() {
        List<String> scheduled = new ArrayList<>();
        DelayedScheduler delayed = new DelayedScheduler(item -> scheduled.add(item.id), handler);
        // The same item is scheduled with delays of 1000 and 2000. Nothing arrives by 1500 ms and
        // exactly one "w1" arrives by 2100 ms, so the later call's delay wins and the work is not
        // doubled.
        delayed.schedule(new WorkItem("w1"), 1000);
        delayed.schedule(new WorkItem("w1"), 2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(scheduled.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(Arrays.asList("w1"), scheduled);
    }

    @Test
    public void barrierTimeoutSkipsLatch() {
        CountDownLatch latch = new CountDownLatch(1);
        // No second party ever reaches the two-party barrier. run() must still return, and code 99
        // must then leave the latch count at 1.
        new TaskDispatcher(latch, 99, new CyclicBarrier(2)).run();
        assertEquals(1, latch.getCount());
        // A one-party barrier trips at once. This run only has to finish without throwing.
        new TaskDispatcher(new CountDownLatch(0), -1, new CyclicBarrier(1)).run();
    }
}
