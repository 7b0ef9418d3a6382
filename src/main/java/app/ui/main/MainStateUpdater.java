package app.ui.main;

import app.account.NetworkStats;
import app.model.Config;
import app.device.DeviceInfo;
import app.presentation.ConfigInfo;
import app.presentation.SubscriptionInfo;
import app.screen.MainScreenController;

import kotlin.Unit;

/**
 * Function1 that copies an incoming value into the screen state selected by [kind]
 * and re-renders the screen.
 */
public final class MainStateUpdater implements kotlin.jvm.functions.Function1 {
  public final int kind;

  public final MainScreenController viewModel;

  /**
   * 0 = selected config
   * 1 = re-render only
   * 2 = network stats
   * 3 = device info
   * 4 = ads active (Boolean)
   * 5 = config info
   * 6 = subscription info
   * 7 = username input text (String)
   * 8 = password input text (String)
   * other = uuid input text (String)
   */

  public MainStateUpdater(MainScreenController viewModel, int kind) {
     this.kind = kind;
     this.viewModel = viewModel;
   }

  /**
   * Every branch returns Unit.INSTANCE. Kinds 0–6 write state and then render. Kinds 7, 8 and default only
   * update an input's text and never call render.
   */
  @Override
  public Object invoke(Object p1) {
    switch(this.kind) {
      case 0:{
        // The cast is unchecked. A value of the wrong type for this kind throws
        // ClassCastException.
        Config fVar = (Config)p1;
                  ((MainUiState)this.viewModel.state).selectedConfig = fVar;
                  this.viewModel.render();
        break;}
      case 1: {
                     this.viewModel.render();
                     break;
      }
      case 2: {
                  NetworkStats fVar = (NetworkStats)p1;
                   ((MainUiState)this.viewModel.state).networkStats = fVar;
                  this.viewModel.render();
                  break;}
      case 3:{
        DeviceInfo fVar = (DeviceInfo)p1;
        MainScreenController holder = this.viewModel;
                  MainUiState state = (MainUiState)holder.state;
                  // A null value is replaced by a new DeviceInfo, so state.deviceInfo is never set
                  // to null.
                  DeviceInfo it = fVar == null ? (new DeviceInfo()) : fVar;
                  state.deviceInfo = it;
                  holder.render();
                  break;}
      case 4: {
                  Boolean fVar = (Boolean)p1;
                   ((MainUiState)this.viewModel.state).adsActive = kotlin.jvm.internal.Intrinsics.areEqual(fVar, Boolean.TRUE);
                  this.viewModel.render();
           break;}
      case 5: {
                  ConfigInfo fVar = (ConfigInfo)p1;
                  // A null value falls back to a default ConfigInfo, so all six fields below are
                  // overwritten and none keeps a value from the previous config.
                  if (fVar == null) {
                    fVar = (new ConfigInfo());
                  }
                  ConfigInfo it = fVar;
                  MainUiState fVar2 = (MainUiState)this.viewModel.state;
                  fVar2.configTitle = it.title;
                  fVar2.configCount = it.count;
                  fVar2.configSubtitle = it.subtitle;
                  fVar2.configDescription = it.description;
                  fVar2.configFooter = it.footer;
                  fVar2.configVisible = it.visible;
                  this.viewModel.render();
                  break;}
      case 6:{
        SubscriptionInfo fVar = (SubscriptionInfo)p1;
        if (fVar == null) {
          // A null value falls back to a default SubscriptionInfo, so the three fields are reset
          // rather than left stale.
          fVar = (new SubscriptionInfo(0, "", 0));
        }
        SubscriptionInfo it = fVar;
        MainUiState fVar2 = (MainUiState)this.viewModel.state;
        fVar2.subscriptionType = it.type;
        fVar2.remainingDays = it.remainingDays;
        fVar2.accountName = it.accountName;
        this.viewModel.render();
        break;
      }
      case 7: {
        MainViewHolder binding = ((MainViewHolder)this.viewModel.views);
                  MainScreenController.updateInputText(binding.usernameInput, (String)p1);
           break;
      }
      case 8: {
        MainViewHolder binding = ((MainViewHolder)this.viewModel.views);
                  MainScreenController.updateInputText(binding.passwordInput, (String)p1);
           break;
      }
      // Any kind above 8 or below 0 lands here and writes the uuid input.
      default: {
        MainViewHolder binding = ((MainViewHolder)this.viewModel.views);
                  MainScreenController.updateInputText(binding.uuidInput, (String)p1);
        break;
      }
    }
    return Unit.INSTANCE;
  }
}
