/*
 * Bundles three view-model tasks into one Function0, and invoke picks the task by kind. Kind 0
 * switches the VPN between start and stop, kind 1 builds a DeviceActionHandler, and any other kind
 * builds a ConnectionEventHandler. Both handlers are given method references that call back into
 * this same view model.
 */
package app.ui.main;

import androidx.annotation.NonNull;

import app.presentation.ActionDispatcher;
import app.presentation.ConnectionEventHandler;
import app.presentation.DeviceActionHandler;
import app.presentation.VpnAction;
import app.presentation.VpnStateHolder;
import app.providers.DefaultProvider;
import app.reference.ViewModelMethodRef;
import app.viewmodel.AppViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Function0 whose work is selected by [kind] and delegated to the [viewModel].
 */
public final class MainCommand implements Function0 {
  public final int kind;

  public final AppViewModel viewModel;

  /**
   * 0 = toggle VPN
   * 1 = create the device action handler
   * 2 = create the connection event handler
   */

  public MainCommand(@NonNull AppViewModel viewModel, int kind) {
    this.kind = kind;
    this.viewModel = viewModel;
  }

  @NonNull
  @Override
  public Object invoke() {
    // Any kind other than 0 or 1 falls to default, so kind 2 is not the only value that builds a
    // connection event handler.
    return switch(this.kind) {
      case 0 -> {
        VpnStateHolder vpnState = viewModel.vpnStateHolder;
        ActionDispatcher actions = viewModel.actions;
        // Only a connected value of exactly Boolean.TRUE dispatches StopVpn. False or a null value
        // dispatches StartVpn.
        if (Intrinsics.areEqual(vpnState.connected.getValue(), Boolean.TRUE)) {
          actions.dispatch(VpnAction.StopVpn);
        } else {
          actions.dispatch(VpnAction.StartVpn);
        }
        yield Unit.INSTANCE;
     }
     case 1 -> {
       // When invoked, this reference runs ServiceActionCommand kind 9, which prepares the
       // assistant and then dispatches OpenVoiceInputSettingsDialog.
       ServiceActionCommand requestAssistantSetup = new ServiceActionCommand(0, viewModel, AppViewModel.class, "requestAssistantSetup", "requestAssistantSetup()V", 0, 0, 9);
       ViewModelMethodRef setDeviceState = new ViewModelMethodRef(1, viewModel, AppViewModel.class, "setDeviceState", "setDeviceState(Lapp/control/DeviceState;)V", 0, 0, 19);
       yield new DeviceActionHandler(viewModel.assistant, viewModel.deviceSettings, viewModel.deviceRepository, new DefaultProvider(9), requestAssistantSetup, setDeviceState);
      }
      default -> {
        DefaultProvider soundEnabled = new DefaultProvider(10);
        DefaultProvider connectedEffectEnabled = new DefaultProvider(11);
        ViewModelMethodRef applySignalEffect = new ViewModelMethodRef(1, viewModel, AppViewModel.class, "applySignalEffect", "applySignalEffect(Lcom/quatanix/presentation/viewmodel/main/MainSignalEffect;)V", 0, 0, 20);
        ViewModelMethodRef playSound = new ViewModelMethodRef(1, viewModel, AppViewModel.class, "playSound", "playSound(I)V", 0, 0, 21);
        // The handler reads these providers and references when a connection comes up. For
        // example, ServiceActionCommand kind 12 checks soundEnabled before it plays the connected
        // sound through playSound.
        yield new ConnectionEventHandler(soundEnabled, connectedEffectEnabled, viewModel.session, applySignalEffect, playSound);
     }
   };
 }
}
