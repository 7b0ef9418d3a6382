/*
 * Builds a menu of device actions whose layout is shown inside a TransparentDialog. onCreateView
 * inflates the layout and fills binding only when all required children are found. onViewCreated
 * then styles the close button and wires the config collector, the launched block, and the
 * device-state and session-status observers. It also creates and stores the dialog and attaches
 * one MenuItemClickListener per row. The AppViewModel comes from a Kotlin lazy that resolves on
 * the first getViewModel call, and clicks read it again at click time. The dialog field is shared
 * by setup, clicks and onStop, which cancels the dialog only while it is showing.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ActionRunnable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import app.bind.Collectors;
import app.binding.DialogMenuBinding;
import app.observe.Sources;
import app.ui.ViewStyler;
import app.viewmodel.AppViewModel;
import androidx.viewbinding.ViewBindings;
import app.webview.LambdaDispatch;

import ac.LambdaAdapter;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import com.upnetdtunnel.pro.R;

/**
 * Menu of device actions shown in a TransparentDialog. Each row gets a MenuItemClickListener whose
 * index selects what the click does.
 */
public final class DeviceMenuDialogFragment extends Fragment {
    /**
     * Null until onViewCreated builds it, and it stays null when binding was never set, so onStop
     * checks for null before use. Each new onViewCreated run with a binding replaces the reference
     * with a fresh dialog.
     */
    public TransparentDialog dialog;
    /**
     * Assigned only at the end of onCreateView, after every child lookup has succeeded. A failed
     * lookup throws before the assignment, so a non-null value always holds every required child.
     */
    public DialogMenuBinding binding;
    /**
     * Typed as Object but holds a kotlin Lazy. DeviceMenuViewModelProvider kind 0 produces its
     * value only when getValue is first called.
     */
    public final Object actionsLazy;
    /**
     * Also a Lazy behind an Object type. getViewModel casts it back and calls getValue, which runs
     * the provider once and returns the cached AppViewModel after that.
     */
    public final Object viewModelLazy;

    /**
     * Both lazies use LazyThreadSafetyMode.NONE. actionsLazy holds the ActionsViewModel (kind 0) and
     * viewModelLazy the AppViewModel (kind 1).
     */
    public DeviceMenuDialogFragment() {
        // Building the providers creates no view model. lazy only stores the producer, so the
        // lookup that needs the fragment as owner runs later, on the first getValue.
        DeviceMenuViewModelProvider actionsProvider = new DeviceMenuViewModelProvider(this, 0);
        // NONE adds no locking, so each lazy must get its first read on a single thread. In this
        // class every read happens in lifecycle or click callbacks.
        LazyThreadSafetyMode lazyMode = LazyThreadSafetyMode.NONE;
        this.actionsLazy = LazyKt.lazy(lazyMode, actionsProvider);
        this.viewModelLazy = LazyKt.lazy(lazyMode, new DeviceMenuViewModelProvider(this, 1));
    }

    /**
     * Runs after onCreateView has returned the root, so binding is already filled whenever
     * inflation and all lookups succeeded.
     */
    @Override // Fragment
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Throws at once if a null view is passed in.
        Intrinsics.checkNotNullParameter(view, "view");
        DialogMenuBinding dialogMenuBinding = this.binding;
        // When binding is null all wiring is skipped: no dialog is created and no row gets a
        // listener.
        if (dialogMenuBinding != null) {
            // The view lifecycle owner is used so the LiveData observers below are removed when
            // the view is destroyed, not when the fragment is. A recreated view registers new
            // observers, and the old ones do not linger.
            LifecycleOwner viewOwner = getViewLifecycleOwner();
            // menuAction is handed, with the binding, to the LambdaDispatch launched below.
            ActionRunnable menuAction = new ActionRunnable(23, this);
            ViewStyler.apply(dialogMenuBinding.closeMenuButton);
            // The primary source feeds ThemeApplier mode 0; the device state observer below uses
            // mode 1 on the same binding.
            Collectors.collect(Sources.appConfig, viewOwner, new ThemeApplier(dialogMenuBinding, 0));
            // Launched against the same view owner and binding as the mode 0 collector above. The
            // block also carries menuAction, which holds this fragment.
            Collectors.launch(viewOwner, new LambdaDispatch(dialogMenuBinding, 2, menuAction));
            // This is the first getViewModel call in this method, so the AppViewModel lazy
            // resolves here if nothing has read it before.
            MutableLiveData deviceState = getViewModel().deviceState;
            LifecycleOwner viewOwner2 = getViewLifecycleOwner();
            // This mode 1 instance receives deviceState values through the ObserverAdapter below.
            // It shares the binding with the mode 0 collector, so both act on one layout.
            ThemeApplier themeApplier = new ThemeApplier(dialogMenuBinding, 1);
            // MenuItemClickListener reads this same deviceState value at click time to decide
            // whether hotspot and airplane mode should be turned on or off.
            deviceState.observe(viewOwner2, new ObserverAdapter(themeApplier, 3));
            // TransparentDialog configures its window inside setContentView, so the root has to go
            // through that call for the styling to apply.
            TransparentDialog transparentDialog = new TransparentDialog(requireContext());
            View rootView = dialogMenuBinding.root;
            // Fails fast if the binding holds a null root, before the dialog is given any content.
            Intrinsics.checkNotNullExpressionValue(rootView, "getRoot(...)");
            transparentDialog.setContentView(rootView);
            // The dialog is stored but not shown here. onStop cancels it only while it is showing.
            this.dialog = transparentDialog;
            // Like deviceState, this is LiveData observed against the view lifecycle. The adapter
            // gets the latest status once the view becomes active, and then each later change.
            MutableLiveData status = getViewModel().session.status;
            LifecycleOwner viewOwner3 = getViewLifecycleOwner();
            // The adapter in mode 5 is what status values reach, wrapped in the same
            // ObserverAdapter mode 3 used for deviceState.
            LambdaAdapter lambdaAdapter = new LambdaAdapter(5, this);
            // Session status changes go to LambdaAdapter mode 5, which holds this fragment.
            status.observe(viewOwner3, new ObserverAdapter(lambdaAdapter, 3));
            // Listeners are attached after the dialog is stored because action 0 dismisses
            // this.dialog. Indices must match MenuItemClickListener: 0 close, 1 hotspot, 2
            // airplane mode, 3 APN, 4 network settings, 5 battery optimization, 6 clean app.
            DialogMenuBinding dialogMenuBinding2 = this.binding;
            // Each row re-reads this.binding instead of reusing the local, and skips the row when
            // the field is null. The field was just checked as non-null, so unless it changes in
            // between, all seven rows get a listener.
            if (dialogMenuBinding2 != null) {
                // Each listener holds the fragment rather than a view model or dialog, so its
                // action uses whatever getViewModel and this.dialog return at click time, not at
                // wiring time.
                dialogMenuBinding2.closeMenuButton.setOnClickListener(new MenuItemClickListener(this, 0));
            }
            DialogMenuBinding dialogMenuBinding3 = this.binding;
            if (dialogMenuBinding3 != null) {
                dialogMenuBinding3.hotspot.setOnClickListener(new MenuItemClickListener(this, 1));
            }
            DialogMenuBinding dialogMenuBinding4 = this.binding;
            if (dialogMenuBinding4 != null) {
                dialogMenuBinding4.airplaneMode.setOnClickListener(new MenuItemClickListener(this, 2));
            }
            DialogMenuBinding dialogMenuBinding5 = this.binding;
            if (dialogMenuBinding5 != null) {
                dialogMenuBinding5.apnSettings.setOnClickListener(new MenuItemClickListener(this, 3));
            }
            DialogMenuBinding dialogMenuBinding6 = this.binding;
            if (dialogMenuBinding6 != null) {
                dialogMenuBinding6.networkSettings.setOnClickListener(new MenuItemClickListener(this, 4));
            }
            DialogMenuBinding dialogMenuBinding7 = this.binding;
            if (dialogMenuBinding7 != null) {
                dialogMenuBinding7.batteryOptimization.setOnClickListener(new MenuItemClickListener(this, 5));
            }
            DialogMenuBinding dialogMenuBinding8 = this.binding;
            if (dialogMenuBinding8 != null) {
                dialogMenuBinding8.cleanApp.setOnClickListener(new MenuItemClickListener(this, 6));
            }
        }
    }

    /**
     * Builds the binding by hand: every required child is looked up in turn. Any missing child
     * aborts with an exception instead of returning a view.
     */
    @Override // Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Throws when the inflater is null, before anything is inflated.
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated without a parent, so the container argument is ignored.
        View root = layoutInflater.inflate(R.layout.dialog_menu, (ViewGroup) null, false);
        // id is updated before each lookup, so when one returns null the failure message names
        // that view.
        int id = R.id.airplane_mode;
        // findChildViewById searches only below root and returns null when no descendant has the
        // id. The cast throws ClassCastException if the view found under that id is not a
        // CardView.
        CardView airplaneMode = (CardView) ViewBindings.findChildViewById(root, R.id.airplane_mode);
        if (airplaneMode != null) {
            // Each nested if continues only on success, so the first missing view ends the whole
            // chain and later ids are never looked up.
            id = R.id.airplane_mode_description_text;
            TextView airplaneModeDescriptionText = (TextView) ViewBindings.findChildViewById(root, R.id.airplane_mode_description_text);
            if (airplaneModeDescriptionText != null) {
                id = R.id.airplane_mode_icon;
                ImageView airplaneModeIcon = (ImageView) ViewBindings.findChildViewById(root, R.id.airplane_mode_icon);
                if (airplaneModeIcon != null) {
                    id = R.id.airplane_mode_title_text;
                    TextView airplaneModeTitleText = (TextView) ViewBindings.findChildViewById(root, R.id.airplane_mode_title_text);
                    if (airplaneModeTitleText != null) {
                        // Each row follows one pattern: its card, then its description text, icon
                        // and title text. The rows come in the order airplane mode, APN, battery
                        // optimization, clean app, hotspot, network settings, which matches the
                        // binding constructor's argument order.
                        id = R.id.apn_settings;
                        CardView apnSettings = (CardView) ViewBindings.findChildViewById(root, R.id.apn_settings);
                        if (apnSettings != null) {
                            id = R.id.apn_settings_description_text;
                            TextView apnSettingsDescriptionText = (TextView) ViewBindings.findChildViewById(root, R.id.apn_settings_description_text);
                            if (apnSettingsDescriptionText != null) {
                                id = R.id.apn_settings_icon;
                                ImageView apnSettingsIcon = (ImageView) ViewBindings.findChildViewById(root, R.id.apn_settings_icon);
                                if (apnSettingsIcon != null) {
                                    id = R.id.apn_settings_title_text;
                                    TextView apnSettingsTitleText = (TextView) ViewBindings.findChildViewById(root, R.id.apn_settings_title_text);
                                    if (apnSettingsTitleText != null) {
                                        id = R.id.battery_optimization;
                                        CardView batteryOptimization = (CardView) ViewBindings.findChildViewById(root, R.id.battery_optimization);
                                        if (batteryOptimization != null) {
                                            id = R.id.battery_optimization_description_text;
                                            TextView batteryOptimizationDescriptionText = (TextView) ViewBindings.findChildViewById(root, R.id.battery_optimization_description_text);
                                            if (batteryOptimizationDescriptionText != null) {
                                                id = R.id.battery_optimization_icon;
                                                ImageView batteryOptimizationIcon = (ImageView) ViewBindings.findChildViewById(root, R.id.battery_optimization_icon);
                                                if (batteryOptimizationIcon != null) {
                                                    id = R.id.battery_optimization_title_text;
                                                    TextView batteryOptimizationTitleText = (TextView) ViewBindings.findChildViewById(root, R.id.battery_optimization_title_text);
                                                    if (batteryOptimizationTitleText != null) {
                                                        id = R.id.clean_app;
                                                        CardView cleanApp = (CardView) ViewBindings.findChildViewById(root, R.id.clean_app);
                                                        if (cleanApp != null) {
                                                            id = R.id.clean_app_description_text;
                                                            TextView cleanAppDescriptionText = (TextView) ViewBindings.findChildViewById(root, R.id.clean_app_description_text);
                                                            if (cleanAppDescriptionText != null) {
                                                                id = R.id.clean_app_icon;
                                                                ImageView cleanAppIcon = (ImageView) ViewBindings.findChildViewById(root, R.id.clean_app_icon);
                                                                if (cleanAppIcon != null) {
                                                                    id = R.id.clean_app_title_text;
                                                                    TextView cleanAppTitleText = (TextView) ViewBindings.findChildViewById(root, R.id.clean_app_title_text);
                                                                    if (cleanAppTitleText != null) {
                                                                        // closeMenuButton is an ImageView, not a card.
                                                                        // onViewCreated later styles it and gives it
                                                                        // listener index 0.
                                                                        id = R.id.closeMenuButton;
                                                                        ImageView closeMenuButton = (ImageView) ViewBindings.findChildViewById(root, R.id.closeMenuButton);
                                                                        if (closeMenuButton != null) {
                                                                            id = R.id.hotspot;
                                                                            CardView hotspot = (CardView) ViewBindings.findChildViewById(root, R.id.hotspot);
                                                                            if (hotspot != null) {
                                                                                id = R.id.hotspot_description_text;
                                                                                TextView hotspotDescriptionText = (TextView) ViewBindings.findChildViewById(root, R.id.hotspot_description_text);
                                                                                if (hotspotDescriptionText != null) {
                                                                                    id = R.id.hotspot_icon;
                                                                                    ImageView hotspotIcon = (ImageView) ViewBindings.findChildViewById(root, R.id.hotspot_icon);
                                                                                    if (hotspotIcon != null) {
                                                                                        id = R.id.hotspot_title_text;
                                                                                        TextView hotspotTitleText = (TextView) ViewBindings.findChildViewById(root, R.id.hotspot_title_text);
                                                                                        if (hotspotTitleText != null) {
                                                                                            // menuDialogCard and menuTitleText are required like
                                                                                            // the rows, even though onViewCreated uses neither
                                                                                            // of them directly. Their absence still aborts with
                                                                                            // the missing-view exception.
                                                                                            id = R.id.menuDialogCard;
                                                                                            CardView menuDialogCard = (CardView) ViewBindings.findChildViewById(root, R.id.menuDialogCard);
                                                                                            if (menuDialogCard != null) {
                                                                                                id = R.id.menuTitleText;
                                                                                                TextView menuTitleText = (TextView) ViewBindings.findChildViewById(root, R.id.menuTitleText);
                                                                                                if (menuTitleText != null) {
                                                                                                    id = R.id.network_settings;
                                                                                                    CardView networkSettings = (CardView) ViewBindings.findChildViewById(root, R.id.network_settings);
                                                                                                    if (networkSettings != null) {
                                                                                                        id = R.id.network_settings_description_text;
                                                                                                        TextView networkSettingsDescriptionText = (TextView) ViewBindings.findChildViewById(root, R.id.network_settings_description_text);
                                                                                                        if (networkSettingsDescriptionText != null) {
                                                                                                            id = R.id.network_settings_icon;
                                                                                                            ImageView networkSettingsIcon = (ImageView) ViewBindings.findChildViewById(root, R.id.network_settings_icon);
                                                                                                            if (networkSettingsIcon != null) {
                                                                                                                id = R.id.network_settings_title_text;
                                                                                                                TextView networkSettingsTitleText = (TextView) ViewBindings.findChildViewById(root, R.id.network_settings_title_text);
                                                                                                                if (networkSettingsTitleText != null) {
                                                                                                                    // Reached only when all 27 children were found. The
                                                                                                                    // argument order must match DialogMenuBinding's
                                                                                                                    // constructor, root first.
                                                                                                                    this.binding = new DialogMenuBinding(root, airplaneMode, airplaneModeDescriptionText, airplaneModeIcon, airplaneModeTitleText, apnSettings, apnSettingsDescriptionText, apnSettingsIcon, apnSettingsTitleText, batteryOptimization, batteryOptimizationDescriptionText, batteryOptimizationIcon, batteryOptimizationTitleText, cleanApp, cleanAppDescriptionText, cleanAppIcon, cleanAppTitleText, closeMenuButton, hotspot, hotspotDescriptionText, hotspotIcon, hotspotTitleText, menuDialogCard, menuTitleText, networkSettings, networkSettingsDescriptionText, networkSettingsIcon, networkSettingsTitleText);
                                                                                                                    // binding has already been assigned before this
                                                                                                                    // check, so it is set even on the path that throws.
                                                                                                                    // The check only chooses between returning root and
                                                                                                                    // the IllegalStateException.
                                                                                                                    if (root != null) {
                                                                                                                        return root;
                                                                                                                    }
                                                                                                                    throw new IllegalStateException("DialogMenuBinding not available");
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed lookup falls through to here. For example, if the hotspot card is missing,
        // id was just set to R.id.hotspot, so its resource name is reported and binding stays
        // unset.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    /**
     * MenuItemClickListener calls this on every click; the AppViewModel is resolved from the lazy
     * on first access.
     */
    public final AppViewModel getViewModel() {
        // After the first call, getValue returns the stored instance without running
        // DeviceMenuViewModelProvider again, so repeated calls from clicks cost only the casts.
        return (AppViewModel) ((Lazy) this.viewModelLazy).getValue();
    }

    @Override // Fragment
    public final void onStop() {
        // Only a showing dialog is cancelled; the reference is kept for a later view.
        super.onStop();
        // The local is typed as the base Dialog, and only isShowing and cancel are needed from it.
        Dialog dialog = this.dialog;
        // Example: if the dialog was built but never shown, isShowing is false and onStop returns
        // without touching it. The same early return happens when it is null because binding was
        // missing.
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        // cancel, unlike a plain dismiss, also runs any cancel listener set on the dialog before
        // it is dismissed.
        dialog.cancel();
    }
}
