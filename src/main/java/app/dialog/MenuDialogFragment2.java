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
import app.observe.Signal;
import app.observe.Sources;
import app.ui.ViewStyler;
import app.viewmodel.AppViewModel;
import androidx.viewbinding.ViewBindings;
import app.webview.LambdaDispatch;

import ac.a_2;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import com.upnetdtunnel.pro.R;

/**
 * Menu of device actions shown in a TransparentDialog. Each row gets a MenuItemClickListener whose
 * index selects what the click does.
 */
public final class MenuDialogFragment2 extends Fragment {
    public TransparentDialog dialog;
    public DialogMenuBinding binding;
    public final Object stateLazy;
    public final Object viewModelLazy;

    /**
     * Both lazies use LazyMode.NONE. stateLazy holds the ActionsViewModel (kind 0) and
     * viewModelLazy the AppViewModel (kind 1).
     */
    public MenuDialogFragment2() {
        LazyViewModelProvider2 lazyViewModelProvider2 = new LazyViewModelProvider2(this, 0);
        LazyThreadSafetyMode lazyMode = LazyThreadSafetyMode.NONE;
        this.stateLazy = LazyKt.lazy(lazyMode, lazyViewModelProvider2);
        this.viewModelLazy = LazyKt.lazy(lazyMode, new LazyViewModelProvider2(this, 1));
    }

    @Override // BaseFragment
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        DialogMenuBinding dialogMenuBinding = this.binding;
        // When binding is null all wiring is skipped: no dialog is created and no row gets a
        // listener.
        if (dialogMenuBinding != null) {
            LifecycleOwner viewOwner = getViewLifecycleOwner();
            // menuAction is handed, with the binding, to the LambdaDispatch launched below.
            ActionRunnable menuAction = new ActionRunnable(23, this);
            ViewStyler.apply(dialogMenuBinding.closeMenuButton);
            // The primary source feeds ThemeApplier mode 0; the device state observer below uses
            // mode 1 on the same binding.
            Collectors.collect(Sources.appConfig, viewOwner, new ThemeApplier(dialogMenuBinding, 0));
            Signal signal = Signal.INSTANCE;
            Collectors.launch(viewOwner, new LambdaDispatch(dialogMenuBinding, 2, menuAction));
            MutableLiveData deviceState = getViewModel().deviceState;
            LifecycleOwner viewOwner2 = getViewLifecycleOwner();
            ThemeApplier themeApplier = new ThemeApplier(dialogMenuBinding, 1);
            // MenuItemClickListener reads this same deviceState value at click time to decide
            // whether hotspot and airplane mode should be turned on or off.
            deviceState.observe(viewOwner2, new ObserverAdapter(themeApplier, 3));
            // TransparentDialog configures its window inside setContentView, so the root has to go
            // through that call for the styling to apply.
            TransparentDialog transparentDialog = new TransparentDialog(requireContext());
            View rootView = dialogMenuBinding.root;
            Intrinsics.checkNotNullExpressionValue(rootView, "getRoot(...)");
            transparentDialog.setContentView(rootView);
            // The dialog is stored but not shown here. onStop cancels it only while it is showing.
            this.dialog = transparentDialog;
            MutableLiveData status = getViewModel().session.status;
            LifecycleOwner viewOwner3 = getViewLifecycleOwner();
            a_2 lambdaAdapter = new a_2(5, this);
            // Session status changes go to LambdaAdapter mode 5, which holds this fragment.
            status.observe(viewOwner3, new ObserverAdapter(lambdaAdapter, 3));
            // Listeners are attached after the dialog is stored because action 0 dismisses
            // this.dialog. Indices must match MenuItemClickListener: 0 close, 1 hotspot, 2
            // airplane mode, 3 APN, 4 network settings, 5 battery optimization, 6 clean app.
            DialogMenuBinding dialogMenuBinding2 = this.binding;
            if (dialogMenuBinding2 != null) {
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
    @Override // BaseFragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated without a parent, so the container argument is ignored.
        View inflate = layoutInflater.inflate(R.layout.dialog_menu, (ViewGroup) null, false);
        // id is updated before each lookup, so when one returns null the failure message names
        // that view.
        int id = R.id.airplane_mode;
        CardView cardView = (CardView) ViewBindings.findChildViewById(inflate, R.id.airplane_mode);
        if (cardView != null) {
            id = R.id.airplane_mode_description_text;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.airplane_mode_description_text);
            if (textView != null) {
                id = R.id.airplane_mode_icon;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.airplane_mode_icon);
                if (imageView != null) {
                    id = R.id.airplane_mode_title_text;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.airplane_mode_title_text);
                    if (textView2 != null) {
                        id = R.id.apn_settings;
                        CardView cardView2 = (CardView) ViewBindings.findChildViewById(inflate, R.id.apn_settings);
                        if (cardView2 != null) {
                            id = R.id.apn_settings_description_text;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.apn_settings_description_text);
                            if (textView3 != null) {
                                id = R.id.apn_settings_icon;
                                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.apn_settings_icon);
                                if (imageView2 != null) {
                                    id = R.id.apn_settings_title_text;
                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, R.id.apn_settings_title_text);
                                    if (textView4 != null) {
                                        id = R.id.battery_optimization;
                                        CardView cardView3 = (CardView) ViewBindings.findChildViewById(inflate, R.id.battery_optimization);
                                        if (cardView3 != null) {
                                            id = R.id.battery_optimization_description_text;
                                            TextView textView5 = (TextView) ViewBindings.findChildViewById(inflate, R.id.battery_optimization_description_text);
                                            if (textView5 != null) {
                                                id = R.id.battery_optimization_icon;
                                                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.battery_optimization_icon);
                                                if (imageView3 != null) {
                                                    id = R.id.battery_optimization_title_text;
                                                    TextView textView6 = (TextView) ViewBindings.findChildViewById(inflate, R.id.battery_optimization_title_text);
                                                    if (textView6 != null) {
                                                        id = R.id.clean_app;
                                                        CardView cardView4 = (CardView) ViewBindings.findChildViewById(inflate, R.id.clean_app);
                                                        if (cardView4 != null) {
                                                            id = R.id.clean_app_description_text;
                                                            TextView textView7 = (TextView) ViewBindings.findChildViewById(inflate, R.id.clean_app_description_text);
                                                            if (textView7 != null) {
                                                                id = R.id.clean_app_icon;
                                                                ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.clean_app_icon);
                                                                if (imageView4 != null) {
                                                                    id = R.id.clean_app_title_text;
                                                                    TextView textView8 = (TextView) ViewBindings.findChildViewById(inflate, R.id.clean_app_title_text);
                                                                    if (textView8 != null) {
                                                                        id = R.id.closeMenuButton;
                                                                        ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.closeMenuButton);
                                                                        if (imageView5 != null) {
                                                                            id = R.id.hotspot;
                                                                            CardView cardView5 = (CardView) ViewBindings.findChildViewById(inflate, R.id.hotspot);
                                                                            if (cardView5 != null) {
                                                                                id = R.id.hotspot_description_text;
                                                                                TextView textView9 = (TextView) ViewBindings.findChildViewById(inflate, R.id.hotspot_description_text);
                                                                                if (textView9 != null) {
                                                                                    id = R.id.hotspot_icon;
                                                                                    ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.hotspot_icon);
                                                                                    if (imageView6 != null) {
                                                                                        id = R.id.hotspot_title_text;
                                                                                        TextView textView10 = (TextView) ViewBindings.findChildViewById(inflate, R.id.hotspot_title_text);
                                                                                        if (textView10 != null) {
                                                                                            id = R.id.menuDialogCard;
                                                                                            CardView cardView6 = (CardView) ViewBindings.findChildViewById(inflate, R.id.menuDialogCard);
                                                                                            if (cardView6 != null) {
                                                                                                id = R.id.menuTitleText;
                                                                                                TextView textView11 = (TextView) ViewBindings.findChildViewById(inflate, R.id.menuTitleText);
                                                                                                if (textView11 != null) {
                                                                                                    id = R.id.network_settings;
                                                                                                    CardView cardView7 = (CardView) ViewBindings.findChildViewById(inflate, R.id.network_settings);
                                                                                                    if (cardView7 != null) {
                                                                                                        id = R.id.network_settings_description_text;
                                                                                                        TextView textView12 = (TextView) ViewBindings.findChildViewById(inflate, R.id.network_settings_description_text);
                                                                                                        if (textView12 != null) {
                                                                                                            id = R.id.network_settings_icon;
                                                                                                            ImageView imageView7 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.network_settings_icon);
                                                                                                            if (imageView7 != null) {
                                                                                                                id = R.id.network_settings_title_text;
                                                                                                                TextView textView13 = (TextView) ViewBindings.findChildViewById(inflate, R.id.network_settings_title_text);
                                                                                                                if (textView13 != null) {
                                                                                                                    // Reached only when all 27 children were found. The
                                                                                                                    // argument order must match DialogMenuBinding's
                                                                                                                    // constructor, root first.
                                                                                                                    this.binding = new DialogMenuBinding(inflate, cardView, textView, imageView, textView2, cardView2, textView3, imageView2, textView4, cardView3, textView5, imageView3, textView6, cardView4, textView7, imageView4, textView8, imageView5, cardView5, textView9, imageView6, textView10, cardView6, textView11, cardView7, textView12, imageView7, textView13);
                                                                                                                    if (inflate != null) {
                                                                                                                        return inflate;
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
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    /**
     * MenuItemClickListener calls this on every click; the AppViewModel is resolved from the lazy
     * on first access.
     */
    public final AppViewModel getViewModel() {
        return (AppViewModel) ((Lazy) this.viewModelLazy).getValue();
    }

    @Override // BaseFragment
    public final void onStop() {
        // Only a showing dialog is cancelled; the reference is kept for a later view.
        super.onStop();
        Dialog dialog = this.dialog;
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        dialog.cancel();
    }
}
