/*
 * Turns a tap on a device menu row into one device action. onClick reads the action index fixed at
 * construction. It reads the fragment's DeviceState from the view model at click time, so a toggle
 * acts on the latest LiveData value rather than a stored copy. Hotspot and airplane-mode rows
 * switch the current state through the view model's ConnectivityController. Settings and clean-app
 * rows send fixed requests to the fragment's ActionsViewModel.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

import app.control.ConnectivityController;
import app.control.DeviceState;
import app.events.Tracker;
import app.tasks.TaskRunner;
import app.tunnel.AirplaneModeCommand;
import app.tunnel.AirplaneService;
import app.tunnel.CommandBatch;
import app.tunnel.HotspotManager;
import app.tunnel.HotspotToggleTask;
import app.viewmodel.ActionsViewModel;
import app.viewmodel.CleanAppRequest;
import app.viewmodel.OpenApnSettings;
import app.viewmodel.OpenBatteryOptimization;
import app.viewmodel.OpenNetworkSettings;

import kotlin.Lazy;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * One listener class serves every menu row. The action is fixed when the listener is built and
 * must match the indices DeviceMenuDialogFragment assigns: 0 close, 1 hotspot, 2 airplane mode, 3 APN,
 * 4 network, 5 battery, anything else clean app.
 */
public final class MenuItemClickListener implements View.OnClickListener {
    /**
     * The index of the row this listener serves; it never changes after construction.
     */
    public final int action;
    public final DeviceMenuDialogFragment host;

    public MenuItemClickListener(DeviceMenuDialogFragment fragment, int action) {
        this.action = action;
        this.host = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        DeviceMenuDialogFragment fragment = this.host;
        switch (action) {
            case 0:
                // A fragment without a dialog leaves the tap with no effect.
                Dialog dialog = fragment.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            case 1:
                // getValue() is null before any state has been posted, so hotspotOn can be true,
                // false or null; each case has its own branch below.
                DeviceState hotspotState = (DeviceState) fragment.getViewModel().deviceState.getValue();
                Boolean hotspotOn = hotspotState != null ? hotspotState.hotspotOn : null;
                // areEqual compares without unboxing, so a null hotspotOn safely falls through to
                // the later branches.
                if (Intrinsics.areEqual(hotspotOn, Boolean.TRUE)) {
                    HotspotManager hotspotManager = fragment.getViewModel().getController().hotspot;
                    // Dereferencing hotspotManager here throws NullPointerException before any
                    // task is queued if the controller has no hotspot manager.
                    hotspotManager.getClass();
                    // Turning off passes false and leaves requestCode unchanged; only the enable
                    // branches set it.
                    TaskRunner.run(new HotspotToggleTask(hotspotManager, false));
                    return;
                }
                if (Intrinsics.areEqual(hotspotOn, Boolean.FALSE)) {
                    HotspotManager hotspotManager = fragment.getViewModel().getController().hotspot;
                    // requestCode is set before the task is queued, so the enable request carries
                    // this value.
                    hotspotManager.requestCode = 8578;
                    TaskRunner.run(new HotspotToggleTask(hotspotManager, true));
                    // The report is made only when enabling, not when disabling.
                    Tracker.report();
                    return;
                }
                // An unknown state is treated like off, so the first tap tries to enable the
                // hotspot.
                if (hotspotOn == null) {
                    HotspotManager hotspotManager = fragment.getViewModel().getController().hotspot;
                    hotspotManager.requestCode = 8578;
                    TaskRunner.run(new HotspotToggleTask(hotspotManager, true));
                    Tracker.report();
                    return;
                }
                // The three branches cover every value of a nullable Boolean, so this throw is not
                // reached in practice.
                throw new NoWhenBranchMatchedException();
            case 2:
                DeviceState airplaneState = (DeviceState) fragment.getViewModel().deviceState.getValue();
                Boolean airplaneModeOn = airplaneState != null ? airplaneState.airplaneModeOn : null;
                if (Intrinsics.areEqual(airplaneModeOn, Boolean.TRUE)) {
                    ConnectivityController controller = fragment.getViewModel().getController();
                    controller.getClass();
                    AirplaneService airplaneService = controller.airplaneService;
                    // When the airplane service is connected, a batch with a single command
                    // turning airplane mode off is sent. Otherwise the settings screen is launched
                    // so the user can switch it by hand.
                    if (airplaneService.connected) {
                        airplaneService.send(new CommandBatch(CollectionsKt.listOf(new AirplaneModeCommand(false))));
                        return;
                    }
                    controller.settingsLauncher.launch();
                    return;
                }
                if (Intrinsics.areEqual(airplaneModeOn, Boolean.FALSE)) {
                    // Enabling is left to the view model, for both a known-off state and an
                    // unknown one.
                    fragment.getViewModel().enableAirplaneMode();
                    return;
                }
                if (airplaneModeOn == null) {
                    fragment.getViewModel().enableAirplaneMode();
                    return;
                }
                throw new NoWhenBranchMatchedException();
            // Cases 3 to 5 each dispatch one fixed request through the ActionsViewModel, which is
            // resolved from actionsLazy on first use.
            case 3:
                ((ActionsViewModel) ((Lazy) fragment.actionsLazy).getValue()).dispatch(OpenApnSettings.INSTANCE);
                return;
            case 4:
                ((ActionsViewModel) ((Lazy) fragment.actionsLazy).getValue()).dispatch(OpenNetworkSettings.INSTANCE);
                return;
            case 5:
                ((ActionsViewModel) ((Lazy) fragment.actionsLazy).getValue()).dispatch(OpenBatteryOptimization.INSTANCE);
                return;
            // Any index above 5 ends here. Unlike cases 3 to 5, it writes a CleanAppRequest
            // straight into the events LiveData. setValue must run on the main thread, which holds
            // because onClick is a UI callback.
            default:
                ((ActionsViewModel) ((Lazy) fragment.actionsLazy).getValue()).events.setValue(new CleanAppRequest(Unit.INSTANCE));
                return;
        }
    }
}
