/*
 * Routes one incoming value into the main screen. invoke casts the value to the type its kind
 * expects, then writes it either into the controller's MainUiState or into one of the
 * MainViewHolder input fields. After a state write it asks the controller to render. Null device,
 * config and subscription values are replaced with empty defaults before they are copied, so the
 * state never holds those nulls.
 */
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
  /**
   * Fixed at construction. Any value not listed behaves like the uuid input kind.
   */
  public final int kind;

  /**
   * Its state must be a MainUiState and its views a MainViewHolder, or the casts in invoke throw
   * ClassCastException.
   */
  public final MainScreenController controller;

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

  public MainStateUpdater(MainScreenController controller, int kind) {
     this.kind = kind;
     this.controller = controller;
   }

  /**
   * Every branch returns Unit.INSTANCE. Kinds 0–6 write state and then render. Kinds 7, 8 and default only
   * update an input's text and never call render.
   */
  @Override
  public Object invoke(Object value) {
    switch(this.kind) {
      case 0:{
        // A null config is stored as is, unlike the null handling in kinds 3, 5 and 6.
        Config config = (Config)value;
                  ((MainUiState)this.controller.state).selectedConfig = config;
                  this.controller.render();
        break;}
      case 1: {
                     // The incoming value is ignored, and the screen is redrawn from its current
                     // state.
                     this.controller.render();
                     break;
      }
      case 2: {
                  NetworkStats stats = (NetworkStats)value;
                   ((MainUiState)this.controller.state).networkStats = stats;
                  this.controller.render();
                  break;}
      case 3:{
        DeviceInfo deviceInfo = (DeviceInfo)value;
        MainScreenController controller = this.controller;
                  MainUiState state = (MainUiState)controller.state;
                  DeviceInfo info = deviceInfo == null ? (new DeviceInfo()) : deviceInfo;
                  state.deviceInfo = info;
                  controller.render();
                  break;}
      case 4: {
                  // Null and false both store false. Only Boolean.TRUE turns the flag on.
                  Boolean adsActive = (Boolean)value;
                   ((MainUiState)this.controller.state).adsActive = kotlin.jvm.internal.Intrinsics.areEqual(adsActive, Boolean.TRUE);
                  this.controller.render();
           break;}
      case 5: {
                  ConfigInfo configInfo = (ConfigInfo)value;
                  if (configInfo == null) {
                    // A null value resets all six config fields, configVisible included, to
                    // whatever a fresh ConfigInfo holds.
                    configInfo = (new ConfigInfo());
                  }
                  ConfigInfo info = configInfo;
                  MainUiState state = (MainUiState)this.controller.state;
                  // All six fields are copied before the single render below, so the screen is
                  // never drawn with a mix of old and new config values.
                  state.configTitle = info.title;
                  state.configCount = info.count;
                  state.configSubtitle = info.subtitle;
                  state.configDescription = info.description;
                  state.configFooter = info.footer;
                  state.configVisible = info.visible;
                  this.controller.render();
                  break;}
      case 6:{
        SubscriptionInfo subscription = (SubscriptionInfo)value;
        if (subscription == null) {
          // A null subscription becomes type 0, an empty account name and 0 remaining days.
          subscription = (new SubscriptionInfo(0, "", 0));
        }
        SubscriptionInfo info = subscription;
        MainUiState state = (MainUiState)this.controller.state;
        state.subscriptionType = info.type;
        state.remainingDays = info.remainingDays;
        state.accountName = info.accountName;
        this.controller.render();
        break;
      }
      case 7: {
        MainViewHolder binding = ((MainViewHolder)this.controller.views);
                  // The value must be a String or null. Any other type throws ClassCastException
                  // before the input is touched.
                  MainScreenController.updateInputText(binding.usernameInput, (String)value);
           break;
      }
      case 8: {
        MainViewHolder binding = ((MainViewHolder)this.controller.views);
                  MainScreenController.updateInputText(binding.passwordInput, (String)value);
           break;
      }
      default: {
        MainViewHolder binding = ((MainViewHolder)this.controller.views);
                  // Reached by kind 9 and by every other unlisted kind.
                  MainScreenController.updateInputText(binding.uuidInput, (String)value);
        break;
      }
    }
    return Unit.INSTANCE;
  }
}
