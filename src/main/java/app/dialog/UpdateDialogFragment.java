/*
 * Builds a blocking update notice from a NotificationBinding. onCreateView inflates the binding
 * and keeps it. onViewCreated then styles its views and starts two app-config collectors, one
 * given the binding and one given the fragment. It also wraps the binding in a NotificationDialog,
 * shows it and makes it non-cancelable. onStop cancels the dialog if it is still showing.
 */
package app.dialog;

import android.text.method.LinkMovementMethod;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import app.bind.Collectors;
import o5.NotificationBinding;
import ac.LambdaAdapter;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import app.observe.Source;
import app.observe.Sources;
import kotlin.jvm.internal.Intrinsics;
import app.ui.ViewStyler;

/**
 * Update dialog that is shown as soon as the view exists and cannot be dismissed by the user. The
 * class has no view model.
 */
public final class UpdateDialogFragment extends Fragment {
    /**
     * Assigned in onViewCreated, and stays null when the binding was missing there.
     */
    public NotificationDialog dialog;
    /**
     * Set in onCreateView and read by onViewCreated.
     */
    public NotificationBinding binding;

    @Override // Fragment
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Throws NullPointerException naming the parameter when view is null.
        Intrinsics.checkNotNullParameter(view, "view");
        NotificationBinding notificationBinding = this.binding;
        // All setup, including creating the dialog, depends on onCreateView having set binding. A
        // null binding leaves the fragment with no dialog.
        if (notificationBinding != null) {
            LifecycleOwner viewOwner = getViewLifecycleOwner();
            TextView textView = (TextView) notificationBinding.dialogContentText;
            // Lets links in the content text respond to taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            ImageView imageView = (ImageView) notificationBinding.closeDialogButton;
            ViewStyler.apply(imageView);
            AppCompatButton appCompatButton = (AppCompatButton) notificationBinding.primaryButton;
            ViewStyler.apply(appCompatButton);
            AppCompatButton appCompatButton2 = (AppCompatButton) notificationBinding.secondaryButton;
            ViewStyler.apply(appCompatButton2);
            Source source = Sources.appConfig;
            // This collector is registered before this.dialog is assigned, and it is handed only
            // the binding.
            Collectors.collect(source, viewOwner, new LambdaAdapter(3, notificationBinding));
            // The dialog is displayed first and then made non-cancelable, so the back key and
            // outside touches do not close it. In this class only onStop cancels it.
            this.dialog = new NotificationDialog(requireContext(), notificationBinding);
            NotificationDialog notificationDialog = this.dialog;
            if (notificationDialog != null) {
                notificationDialog.show();
            }
            NotificationDialog notificationDialog2 = this.dialog;
            if (notificationDialog2 != null) {
                notificationDialog2.setCancelable(false);
            }
            // This second collector on the same source receives the fragment, separate from the
            // one given the binding above.
            Collectors.collect(source, getViewLifecycleOwner(), new LambdaAdapter(4, this));
        }
    }

    @Override // Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated without a parent, so the container argument is ignored.
        NotificationBinding inflated = NotificationBinding.inflate(layoutInflater, null);
        this.binding = inflated;
        LinearLayout linearLayout = (LinearLayout) inflated.root;
        // A missing root throws instead of returning null, which the fragment framework would take
        // to mean the fragment has no view.
        if (linearLayout != null) {
            return linearLayout;
        }
        throw new IllegalStateException("DialogBinding not available");
    }

    @Override // Fragment
    public final void onStop() {
        // A showing dialog is cancelled but the reference is kept. Nothing here shows it again
        // after a later onStart.
        super.onStop();
        NotificationDialog notificationDialog = this.dialog;
        // A missing or hidden dialog needs no cancel.
        if (notificationDialog == null || !notificationDialog.isShowing()) {
            return;
        }
        // cancel() also fires the dialog's cancel listener, which dismiss() would not.
        notificationDialog.cancel();
    }
}
