/*
 * Tests ConnectionEventHandler's connect path and the client's user id against the recording
 * server from ApiTestBase, whose calls record each request's method and user id. onConnected is
 * reached through a ServiceActionCommand and does its network work on BackgroundExecutor, so the
 * test waits on that executor before reading results. Stored values live in the base class's mmkv
 * store, which UserSession, CredentialStore and the view models share.
 */
package app.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.concurrent.BackgroundExecutor;
import app.config.ApiTestBase;
import app.config.ChannelClient;
import app.config.ClientInterceptorFactory;
import app.config.CredentialStore;
import app.reference.ViewModelMethodRef;
import app.storage.ServerConfigStore;
import app.ui.main.ServiceActionCommand;
import app.viewmodel.AppViewModel;
import app.viewmodel.UsernameCheck;
import app.viewmodel.UsernameUpdate;
import app.viewmodel.SettingsViewModel;

import java.util.concurrent.Future;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConnectionEventRulesTest extends ApiTestBase {
    /**
     * Counts the recorded server calls with the given method name.
     */
    private long calls(String method) {
        return server.calls.stream().filter(c -> c.method.equals(method)).count();
    }

    @Test
    public void connectSavesTheFirstNonBlankNameOnceSchedulesOneHeartbeatAndRegistersUntilSaved() throws Exception {
        // A blank username is skipped, so the uuid is the first non-blank name and is the one
        // saved.
        mmkv.encode("username", " ");
        mmkv.encode("uuid", "0b5e");
        UserSession session = new UserSession(mmkv, new CredentialStore(mmkv), new ServerConfigStore(), new ChannelClient(channel, new ClientInterceptorFactory()));
        AppViewModel vm = new AppViewModel(RuntimeEnvironment.getApplication());
        // Both suppliers answer false; the method refs bind the view model's signal effect and
        // sound callbacks.
        ConnectionEventHandler handler = new ConnectionEventHandler(() -> false, () -> false, session,
                new ViewModelMethodRef(1, vm, AppViewModel.class, "applySignalEffect", "", 0, 0, 20),
                new ViewModelMethodRef(1, vm, AppViewModel.class, "playSound", "", 0, 0, 21));
        ServiceActionCommand connected = new ServiceActionCommand(0, handler, ConnectionEventHandler.class, "onConnected", "", 0, 0, 12);
        connected.invoke();
        // Waiting on an empty task on the same executor lets the connect's background work run
        // before the heartbeat task is read.
        BackgroundExecutor.executor.submit(() -> { }).get();
        Future heartbeat = session.heartbeat.task;
        // A second connect must not save the name again, register again or replace the heartbeat
        // task.
        connected.invoke();
        BackgroundExecutor.executor.submit(() -> { }).get();
        assertEquals("0b5e", mmkv.decodeString("CURRENT_USERNAME_SAVE_IN_SERVER"));
        assertTrue(mmkv.decodeBool("HAS_SAVED_DEVICE", false));
        assertEquals(1, calls("SaveUsername"));
        assertEquals(1, calls("RegisterDevice"));
        assertSame(heartbeat, session.heartbeat.task);
    }

    @Test
    public void callsAfterTheLoginIsSavedCarryItsUsernameAsUserId() {
        SettingsViewModel settings = new SettingsViewModel(new CredentialStore(mmkv));
        // Saving "alice" as the login makes later calls carry it as userId, as the heartbeat's
        // recorded call shows.
        settings.updateField("alice", settings.usernameField, UsernameCheck.INSTANCE, UsernameUpdate.INSTANCE);
        new ChannelClient(channel, new ClientInterceptorFactory()).heartbeat(com.upnetdtunnel.pro.AppGlobals.deviceId);
        assertEquals("alice", server.calls.get(0).userId);
    }
}
