/*
 * Carries twenty-four numbered actions plus a default behind a single Function0, so one
 * function-reference type can stop services, tear down tunnels and bridges, release a wake lock or
 * run the connection-established routine. invoke switches on kind and casts the reference's
 * receiver to the type that branch needs. A receiver of the wrong type fails with
 * ClassCastException. Most kinds return Unit, while a few return a value they read. Any throwable
 * from a branch leaves invoke unchanged through rethrow.
 */
package app.ui.main;

import android.os.PowerManager;
import android.util.Log;

import com.calvadex.service.QuataNixVpnService;
import com.ssh.service.SshVpnService;
import com.upnetdtunnel.pro.R;

import java.util.Iterator;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.account.ServerConfig;
import app.bridge.ProxyBridge;
import app.concurrent.BackgroundExecutor;
import app.concurrent.NamedThreadFactory;
import app.config.DeviceIdStore;
import app.engine.BridgeHandle;
import app.heartbeat.HeartbeatScheduler;
import pipeline.PipelineConnection;
import app.mapping.StatusMapper;
import app.presentation.ActionDispatcher;
import app.presentation.AuthFailedEffect;
import app.presentation.ClearEffect;
import app.presentation.ConnectedEffect;
import app.presentation.ConnectionEventHandler;
import app.presentation.DeviceRegistrationTask;
import app.presentation.LiveDataPostTask;
import app.presentation.MenuAction;
import app.presentation.StatusEffect;
import app.presentation.UserSession;
import app.presentation.VpnAction;
import bridge.ClientBinding;
import session.ConnectionHolder;
import app.reference.ViewModelMethodRef;
import app.reporting.StatusReporter;
import app.reporting.VpnStatus;
import app.services.AdsManager;
import tunnel.WakeLockController;
import app.status.ConnectionStatus;
import app.config.CredentialStore;
import app.storage.ServerConfigStore;
import app.task.TaskLambda;
import app.threading.MainThreadRunner;
import app.tracker.ConnectionManager;
import app.tracker.WorkDatabase;
import app.tunnel.TunnelHandle;
import app.tunnel.TunnelManager;
import app.viewmodel.AppViewModel;
import app.vpn.VpnController;
import app.work.ScheduledTask;

import libDTProto.DTProtoClient;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import model.Credentials;

public final class ServiceActionCommand extends FunctionReferenceImpl implements Function0 {
 /**
  * Chooses the branch in invoke. Kinds 0 to 23 each have their own case, and any other value runs
  * the proxy bridge teardown.
  */
 public final int kind;

 /**
  * Every argument except kind goes to FunctionReferenceImpl. That base class keeps receiver, which
  * each branch of invoke casts.
  */
 public ServiceActionCommand(final int arity, final Object receiver, final Class ownerClass, final String name, final String signature, final int flags1, final int flags2, final int kind) {
    super(arity, receiver, ownerClass, name, signature, flags1);
    this.kind = kind;
  }

 @Override
 public Object invoke() {
  try {
   // Kinds 5, 10, 11, 18 and 22 return a value. All other kinds return Unit.INSTANCE.
   switch(this.kind) {
     // Kinds 0, 2 and 3 differ only in the MenuAction they post. runOnMainThread runs the post at
     // once on the main thread and otherwise hands it to the main looper's handler.
     case 0:{
       ActionDispatcher actions = ((AppViewModel)this.receiver).actions;
       MenuAction type = MenuAction.ShowLogger;
       MainThreadRunner.runOnMainThread(
         new LiveDataPostTask(actions.menuEvents, type, 0));
        return Unit.INSTANCE;

     }
     case 1:{
      ((AppViewModel)this.receiver).actions.dispatch(VpnAction.OpenPageWebView);
       return Unit.INSTANCE;
     }
     case 2:{
              ActionDispatcher actions = ((AppViewModel)this.receiver).actions;
              MenuAction type = MenuAction.ShowMenu;
              MainThreadRunner.runOnMainThread(
                 new LiveDataPostTask(actions.menuEvents, type, 0));
               return Unit.INSTANCE;

     }
     case 3:{
           ActionDispatcher actions = ((AppViewModel)this.receiver).actions;
           MenuAction type = MenuAction.ShowAdsRewarded;
           MainThreadRunner.runOnMainThread(
              new LiveDataPostTask(
                 actions.menuEvents, type, 0));
            return Unit.INSTANCE;

     }
     // The receiver must be an SshVpnService, which is what the second constructor sets up.
     case 4:{
       ((SshVpnService)this.receiver).stopSelf();
        return Unit.INSTANCE;
     }
     case 5: {
        // Kinds 5, 6 and 11 ignore the receiver and call shared instances or static methods.
        return VpnController.INSTANCE.getVpnState();
     }
     case 6: {
       // The completion callback only returns Unit.
       VpnController.INSTANCE.stop(() -> Unit.INSTANCE);
        return Unit.INSTANCE;
     }
     case 7: {
       ((VpnController)this.receiver).restartDtPoint();
        return Unit.INSTANCE;
     }
     case 8: {
       // The tunnel's process is destroyed before its thread is interrupted. With no active
       // tunnel, both steps are skipped.
       TunnelManager tunnelManager = (TunnelManager)this.receiver;
                  TunnelHandle currentTunnel = tunnelManager.activeTunnel;
                  if (currentTunnel != null) {
                    currentTunnel.process.destroy();
                  }

                  if (currentTunnel != null) {
                    currentTunnel.thread.interrupt();
                  }

                  // Cleared even when it is already null, so a repeated kind 8 call changes
                  // nothing more.
                  tunnelManager.activeTunnel = null;
        return Unit.INSTANCE;

     }
     case 9: {
       // Runs as the requestAssistantSetup reference built by MainCommand kind 1. The assistant is
       // prepared before the settings dialog is dispatched.
       AppViewModel viewModel = (AppViewModel)this.receiver;
                  viewModel.assistant.prepare();
                  viewModel.actions.dispatch(VpnAction.OpenVoiceInputSettingsDialog);
           return Unit.INSTANCE;
     }
     case 10: {
                  Object credentials = ((CredentialStore)this.receiver).getCredentials();

        return credentials;
     }
     case 11: {
       Object deviceId  = DeviceIdStore.getOrCreateDeviceId();
        return deviceId;
     }
     case 12: {
       // Connection-established routine: effects first, then the username report, the heartbeat,
       // device registration, the sound and the connected effect, each behind its own check.
       ConnectionEventHandler handler = ((ConnectionEventHandler)this.receiver);
       ViewModelMethodRef applySignalEffect = handler.applySignalEffect;
       // The clear effect is applied first, then the Connected status effect.
       applySignalEffect.invoke(ClearEffect.INSTANCE);
       applySignalEffect.invoke(new StatusEffect(ConnectionStatus.Connected));

       UserSession session = handler.session;

       String lastUsername = session.preferences.getString("CURRENT_USERNAME_SAVE_IN_SERVER", "");
       Credentials login = session.loginProvider.getCredentials();
       ServerConfig serverConfig = ((ServerConfigStore)session.serverConfigSource).current();

       // First non-blank candidate becomes the username reported to the server.
       Iterator candidates = CollectionsKt.listOf(new String[]{
           serverConfig != null ? serverConfig.account.username : null,
           login.username,
           serverConfig != null ? serverConfig.account.uuid : null,
           login.uuid}).iterator();

       // For example, with no server config, a login username of spaces and a login uuid of abc,
       // the candidates are null, blank, null and abc, and the loop stops at abc.
       Object obj = null;
       while (candidates.hasNext()) {
         Object object = candidates.next();
         String candidate = (String) object;
         if (candidate != null && !StringsKt.isBlank(candidate)) {
           obj = object;
           break;
         }
       }

       String username = (String) obj;

       // If all four candidates are missing or blank, the fixed name unknown is used.
       if (username == null) username = "unknown";

       // The background task runs only when the name differs from the one saved in preferences. An
       // unchanged name skips it.
       if (!Intrinsics.areEqual(lastUsername, username)) {
         BackgroundExecutor.execute(new TaskLambda(session, 19, username)::run);
       }

       if ((Boolean) session.heartbeatEnabled.invoke()) {
          HeartbeatScheduler heartbeat = session.heartbeat;
          Future future = heartbeat.task;
         // A new schedule starts only when there is no task or the last one has finished, so
         // repeated connections do not stack heartbeats.
         if (future == null || future.isDone()) {
          ScheduledExecutorService executor = heartbeat.executor;
          // The executor is created on first use and reused by later schedules.
          if (executor == null) {
           executor = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory(2));
           heartbeat.executor = executor;
          }

          // The first run is immediate. After that, each run starts 300000 ms, five minutes, after
          // the previous run ends.
          heartbeat.task = executor.scheduleWithFixedDelay(new ScheduledTask(16, heartbeat), 0L, 300000L, TimeUnit.MILLISECONDS);
         }
       }

       // Registration runs in the background until the HAS_SAVED_DEVICE preference is true. A
       // missing key counts as false.
       if (!session.preferences.getBoolean("HAS_SAVED_DEVICE", false)) {
        BackgroundExecutor.execute(new DeviceRegistrationTask(0, session));
       }
       if ((Boolean) handler.soundEnabled.invoke()) {
         handler.playSound.invoke(R.raw.connected);
       }
       if ((Boolean) handler.connectedEffectEnabled.invoke()) {
         applySignalEffect.invoke(ConnectedEffect.INSTANCE);
       }
       return Unit.INSTANCE;

     }
     case 13: {

       // Kinds 13 and 14 both reset the handler through the same static call.
       ConnectionEventHandler.resetState((ConnectionEventHandler)this.receiver);
        return Unit.INSTANCE;
     }
     case 14: {

         ConnectionEventHandler.resetState((ConnectionEventHandler)this.receiver);
        return Unit.INSTANCE;


     }
     case 15: {
       ConnectionEventHandler handler = ((ConnectionEventHandler)this.receiver);
       ViewModelMethodRef applySignalEffect = handler.applySignalEffect;

       // The AuthFailed status comes first, then the auth-failed effect, then the error sound if
       // sound is enabled.
       applySignalEffect.invoke(new StatusEffect(ConnectionStatus.AuthFailed));
       applySignalEffect.invoke(AuthFailedEffect.INSTANCE);

       if ((Boolean)handler.soundEnabled.invoke()) {
         handler.playSound.invoke(R.raw.auth_error);
       }
       return Unit.INSTANCE;

     }
     case 16: {

       WorkDatabase workDatabase = ((WorkDatabase)this.receiver);
       CoroutineScope coroutineScope = workDatabase.coroutineScope;

          // A scope with no Job in its context throws IllegalStateException here, before anything
          // is released.
          Job job = (Job) coroutineScope.getCoroutineContext().get(Job.Key);
         if (job == null) {
           throw new IllegalStateException(("Scope cannot be cancelled because it does not have a job: " + coroutineScope).toString());
         }

           // The job is cancelled first, then the database is released, then the connection
           // manager's channel is closed.
           job.cancel(null);
           workDatabase.release();
           ConnectionManager connectionManager = workDatabase.connectionManager;

         connectionManager.channel.close();
          return Unit.INSTANCE;

     }
     case 17: {
           // Kinds 17 and 19 report STOPPED and then the status mapped from the current connection
           // state, so the mapped state is the last one reported.
           QuataNixVpnService vpnService = (QuataNixVpnService)this.receiver;
           ((StatusReporter) vpnService.vpnStatusReporterHolder.getValue()).report(VpnStatus.STOPPED);
           vpnService.reportStatus(StatusMapper.map(vpnService.connectionState.currentState()));
         return Unit.INSTANCE;

     }
     case 18: {
       AdsManager adsManager = ((AdsManager)this.receiver);
       boolean ready;
       // ready is read while holding the manager's lock, and the value is returned boxed as a
       // Boolean.
       synchronized (adsManager) {
         ready = adsManager.ready;
       }
       return ready;

     }
     case 19: {
            QuataNixVpnService vpnService = (QuataNixVpnService)this.receiver;
            ((StatusReporter) vpnService.vpnStatusReporterHolder.getValue()).report(VpnStatus.STOPPED);
            vpnService.reportStatus(StatusMapper.map(vpnService.connectionState.currentState()));
             return Unit.INSTANCE;

     }
     case 20: {
             QuataNixVpnService vpnService = (QuataNixVpnService)this.receiver;
             vpnService.stopVpn();
       return Unit.INSTANCE;

     }
     case 21: {
       QuataNixVpnService vpnService = (QuataNixVpnService)this.receiver;
       ((StatusReporter) vpnService.vpnStatusReporterHolder.getValue()).report(VpnStatus.STOPPING);
       // STOPPING is reported before any teardown. With no active connection, nothing else
       // happens.
       androidx.lifecycle.SlotHolder activeConnection = vpnService.activeConnection;

       if (activeConnection != null) {

         ConnectionHolder connectionHolder = (ConnectionHolder) activeConnection.second;

         // The pipeline connection is closed if present, and the holder is cleared either way.
         PipelineConnection connection = connectionHolder.getConnection();

         if (connection != null) {
           connection.close();
         }

         connectionHolder.setConnection(null);

         ClientBinding clientBinding = (ClientBinding) activeConnection.third;

         // The client behind the binding is stopped, and the third slot is then nulled so a later
         // call skips this step.
         if (clientBinding != null) {
           ((DTProtoClient) clientBinding.getTarget()).stop();
         }

         activeConnection.third = null;
       }
        return Unit.INSTANCE;

     }
     case 22: {
       // Returns the manager's current state instead of Unit.
       return ((AdsManager)this.receiver).currentState();
     }
     case 23: {
       WakeLockController controller = ((WakeLockController)this.receiver);

       PowerManager.WakeLock wakeLock = controller.wakeLock;

       // Only a lock that is still held is released. The field is nulled either way, so later
       // calls skip the release.
       if (wakeLock != null && wakeLock.isHeld()) {
         wakeLock.release();
         Log.d("WakeLockController", "WakeLock released");
       }
       controller.wakeLock = null;
       return Unit.INSTANCE;
     }
     default: {
       QuataNixVpnService vpnService = (QuataNixVpnService)this.receiver;
       ProxyBridge bridge = vpnService.proxyBridge;
       // Default kind: stops the bridge's handle if there is one, then clears both the handle and
       // the service's bridge reference. With no bridge, nothing is done.
       if (bridge != null) {
         BridgeHandle handle = bridge.handle;
         if (handle != null) {
           handle.stop();
         }
         bridge.handle = null;
         vpnService.proxyBridge = null;
       }
       return Unit.INSTANCE;
     }
   }
  } catch (Throwable thrown) {
    // The original throwable, checked or not, propagates without being wrapped.
    throw rethrow(thrown);
  }
 }

  /**
   * Shortcut for kind 4: a zero-arity stopSelf reference on the given service.
   */
  public ServiceActionCommand(final SshVpnService vpnService) {
    super(0, vpnService, SshVpnService.class, "stopSelf", "stopSelf()V", 0);
    this.kind = 4;
  }

  // Rethrows checked exceptions from the delegated calls without declaring them.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the throwable is thrown as is. The RuntimeException
    // return type only lets callers write throw rethrow(...).
    throw (T) thrown;
  }
}
