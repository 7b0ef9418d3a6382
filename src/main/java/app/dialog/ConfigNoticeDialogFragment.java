/*
 * Shows the selected config's notice in a NotificationDialog. onCreateView inflates the binding.
 * onViewCreated styles it, builds the dialog and shows it at once, then wires ConfigNoticeActions
 * to a launched job, to the selected config and to the VPN status, so the dialog's text and
 * loading state follow those values. onStop cancels a dialog that is still showing. Both view
 * models come from ConfigNoticeViewModelProvider through lazies.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import kotlin.LazyKt;

import app.observe.Sources;

import o5.NotificationBinding;

import feature.SystemFeature;

import kotlin.Lazy;

import kotlin.LazyThreadSafetyMode;

import kotlin.jvm.internal.Intrinsics;

import app.bind.Collectors;

import app.ui.ViewStyler;

import app.viewmodel.AppViewModel;

import app.viewmodel.ConfigViewModel;

/**
 * binding and dialog are written in onCreateView and onViewCreated and read by
 * ConfigNoticeActions, which skips its work while dialog is null.
 */
public final class ConfigNoticeDialogFragment extends androidx.fragment.app.Fragment {
    public NotificationBinding binding;
    public NotificationDialog dialog;
    /**
     * Both view models are created on first getValue, after a cast to Lazy. Mode NONE adds no
     * locking, so first access must stay on one thread.
     */
    public final Object configViewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ConfigNoticeViewModelProvider(this, 0));
    public final Object appViewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ConfigNoticeViewModelProvider(this, 1));

    @Override
    public final void onStop() {
        // super.onStop runs first, and then the dialog is closed while the fragment is no longer
        // visible.
        super.onStop();
        // The dialog stays null until onViewCreated creates it, so this check covers a call to onStop before then.
        // Only a dialog that is still showing is cancelled.
        Dialog dialog = this.dialog;
        if (dialog != null) {
            if (dialog == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dialog");
                throw null;
            }
            // The dialog object is kept after cancel, so a later selection or status update can
            // show it again.
            if (dialog.isShowing()) {
                NotificationDialog notificationDialog = this.dialog;
                if (notificationDialog != null) {
                    notificationDialog.cancel();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("dialog");
                    throw null;
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, android.os.Bundle savedInstanceState) {
        // Inflated without a parent. The returned root becomes the fragment's view, and onViewCreated relies
        // on binding being set here.
        NotificationBinding inflated = NotificationBinding.inflate(layoutInflater, null);
        this.binding = inflated;
        LinearLayout linearLayout = (LinearLayout) inflated.root;
        return linearLayout;
    }

    @Override
    public final void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        // onViewCreated needs the binding from onCreateView. Without it, onViewCreated throws the uninitialized-property error.
        NotificationBinding notificationBinding = this.binding;
        // Normally already set, since the fragment calls onViewCreated only after onCreateView has
        // returned a view.
        if (notificationBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        androidx.lifecycle.LifecycleOwner viewOwner = getViewLifecycleOwner();
        TextView textView = (TextView) notificationBinding.dialogContentText;
        // Lets links in the message text respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // The close icon and both buttons get the shared ViewStyler treatment before the dialog is
        // built on them.
        ViewStyler.apply((ImageView) notificationBinding.closeDialogButton);
        ViewStyler.apply((AppCompatButton) notificationBinding.primaryButton);
        ViewStyler.apply((AppCompatButton) notificationBinding.secondaryButton);
        Collectors.collect(Sources.appConfig, viewOwner, new ac.LambdaAdapter(3, notificationBinding));
        Context context = requireContext();
        NotificationBinding notificationBinding2 = this.binding;
        if (notificationBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The dialog is built on the same binding that was just styled, so both share one view
        // tree.
        this.dialog = new NotificationDialog(context, notificationBinding2);
        // Shown before it has any config text; the selected-config observer below fills in the
        // title and message when it receives a config.
        this.dialog.show();
        // Runs with the view lifecycle owner; its kind-0 action redraws the current selection each
        // time it is called.
        Collectors.launch(getViewLifecycleOwner(), new ConfigNoticeActions(this, 0));
        // First read of configViewModel, so its provider runs here, inside onViewCreated.
        ConfigViewModel configViewModel = (ConfigViewModel) ((Lazy) this.configViewModel).getValue();
        // Each updater is wrapped in ObserverAdapter. Variant 4 has no effect on how it forwards.
        configViewModel.selectedConfig.observe(getViewLifecycleOwner(), new ObserverAdapter(new ConfigNoticeActions(this, 1), 4));
        ((AppViewModel) ((Lazy) this.appViewModel).getValue()).vpnStatus.observe(getViewLifecycleOwner(), new ObserverAdapter(new ConfigNoticeActions(this, 2), 4));
        // getContext is used instead of requireContext, so this last step cannot throw.
        SystemFeature systemFeature = SystemFeature.VoiceInteraction;
        Context context1 = getContext();
        // When getContext() returns null, voice-interaction handling is skipped, and everything above has
        // already been set up.
        if (context1 == null) {
            return;
        }
        systemFeature.handle(context1, "");
    }
}
