/*
 * Bundles the main screen's five collaborators into one object whose final fields are set once in
 * the constructor, so they can be passed around as a single argument.
 */
package app.ui.main;

import androidx.annotation.NonNull;

import app.actions.ActionHandler;
import app.hotspot.DeviceNetworkInfo;
import app.hotspot.HotspotController;
import app.notify.AppNotifier;

/**
 * All injected dependencies for the main screen,
 * bundled into a single constructor parameter.
 */
public final class MainScreenDependencies {
  @NonNull
  public final HotspotController hotspotController;

  @NonNull
  public final ActionHandler actionHandler;

  @NonNull
  public final DeviceNetworkInfo deviceNetworkInfo;

  @NonNull
  public final AppNotifier appNotifier;

  /**
   * Its renderer field holds the MainScreenController used to draw the screen.
   */
  @NonNull
  public final ViewBinder nativeScreenBinder;

  public MainScreenDependencies(
    @NonNull HotspotController hotspotController,
    @NonNull ActionHandler actionHandler,
    @NonNull DeviceNetworkInfo deviceNetworkInfo,
    @NonNull AppNotifier appNotifier,
    @NonNull ViewBinder nativeScreenBinder
  ) {
    this.hotspotController = hotspotController;
    this.actionHandler = actionHandler;
    this.deviceNetworkInfo = deviceNetworkInfo;
    this.appNotifier = appNotifier;
    this.nativeScreenBinder = nativeScreenBinder;
  }
}
