/*
 * Checks that the command bridges post the expected action into the view model's event LiveData.
 * The toggle bridge is expected to choose start or stop from the connected flag of the VPN state
 * holder.
 */
package js.bridge;

import static org.junit.Assert.assertEquals;

import app.presentation.MenuAction;
import app.presentation.VpnAction;
import app.viewmodel.AppViewModel;

import event.SingleEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import storage.StorageHolder;

@RunWith(RobolectricTestRunner.class)
public class TaskBridgesTest {
    private final AppViewModel viewModel = new AppViewModel(RuntimeEnvironment.getApplication());
    private final StorageHolder holder = new StorageHolder(viewModel);

    private Object last(Object event) {
        // Reads the latest event's content field directly, so repeated reads are not affected by
        // any handled-once state of the event.
        return ((SingleEvent) event).content;
    }

    @Test
    public void commandBridgesReachTheViewModel() {
        new StartVpnBridge(holder).execute();
        assertEquals(VpnAction.StartVpn, last(viewModel.actions.events.getValue()));
        new StopVpnBridge(holder).execute();
        assertEquals(VpnAction.StopVpn, last(viewModel.actions.events.getValue()));
        new ShowLoggerBridge(holder).execute();
        assertEquals(MenuAction.ShowLogger, last(viewModel.actions.menuEvents.getValue()));
        new ShowMenuBridge(holder).execute();
        assertEquals(MenuAction.ShowMenu, last(viewModel.actions.menuEvents.getValue()));
    }

    @Test
    public void toggleStartsWhenDisconnectedAndStopsWhenConnected() {
        // With connected never set, the toggle counts as disconnected and starts the VPN.
        new ToggleVpnBridge(holder).execute();
        assertEquals(VpnAction.StartVpn, last(viewModel.actions.events.getValue()));
        viewModel.vpnStateHolder.connected.setValue(true);
        new ToggleVpnBridge(holder).execute();
        assertEquals(VpnAction.StopVpn, last(viewModel.actions.events.getValue()));
    }
}
