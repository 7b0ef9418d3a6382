/*
 * Displays view-model messages in a NotificationDialog built from the fragment's own
 * NotificationBinding. onCreateView inflates the binding. onViewCreated collects app config into a
 * shared flag and styles the buttons. It also collects the same config into a handler that holds
 * the binding, builds the dialog in content mode with no footer, stores it, and observes the
 * message holder with a dispatcher that receives the flag and the fragment. onStop cancels the
 * dialog only while it is showing.
 */
package app.dialog;

import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import app.bind.Collectors;
import app.observe.Source;
import app.observe.Sources;
import app.ui.ViewStyler;
import app.viewmodel.AppViewModel;
import app.webview.LambdaDispatch;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;
import o5.NotificationBinding;

/**
 * Hosts a NotificationDialog built from its own binding, with the footer hidden and the progress
 * bar off, and observes the view model's message holder.
 */
public final class ErrorDialogFragment extends Fragment {
    /**
     * Set in onCreateView before the root is returned. onViewCreated stops early when it is null.
     */
    public NotificationBinding binding;
    /**
     * A Lazy behind an Object type, cast back to Lazy wherever the AppViewModel is read.
     * LazyFactory runs on the first getValue.
     */
    public final Object viewModel;
    /**
     * Built in onViewCreated and read by onStop. It stays null when the binding was missing.
     */
    public NotificationDialog dialog;

    public ErrorDialogFragment() {
        super();
        // NONE mode does no locking, so two threads making the first read at the same time could
        // each build an instance.
        this.viewModel = LazyKt.lazy(
                LazyThreadSafetyMode.NONE,
                new LazyFactory(3, this)
        );
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // One flag object is shared by the launched block and the message observer below, so a
        // change made by one is seen by the other. It starts as true.
        BooleanRef featureEnabled = new BooleanRef();
        // A new BooleanRef starts with element false, so this line sets the starting value to
        // true.
        featureEnabled.element = true;
        Source source = Sources.appConfig;
        // Registered before the binding check, so the flag is collected even when no dialog will
        // be built.
        Collectors.collect(
                source, this.getViewLifecycleOwner(), new AppConfigFlagSetter(featureEnabled, 0)
        );
        NotificationBinding binding = this.binding;
        // binding is set in onCreateView(). If it is null, no dialog is built and nothing is observed.
        if (binding == null) {
            return;
        } else {
            // Used for the second config collection. The message observer below calls
            // getViewLifecycleOwner again, which returns the same owner during this callback.
            LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
            ((TextView) binding.dialogContentText).setMovementMethod(
                    LinkMovementMethod.getInstance()
            );
            ViewStyler.apply((ImageView) binding.closeDialogButton);
            ViewStyler.apply((AppCompatButton) binding.secondaryButton);
            ViewStyler.apply((AppCompatButton) binding.primaryButton);
            // This is the second collection of the same config source. Each emission goes both to
            // the flag setter above and to this handler, which holds the binding.
            Collectors.collect(
                    source, viewLifecycleOwner, new ac.LambdaAdapter(3, binding)
            );
            // requireContext throws IllegalStateException if the fragment is not attached to a
            // context.
            NotificationDialog dialog = new NotificationDialog(this.requireContext(), binding);
            // showContent shows the text and hides the progress bar. The footer is then hidden
            // with View.GONE (8).
            dialog.showContent();
            binding.dialogFooter.setVisibility(View.GONE);
            // Stored so onStop can cancel it, and before the message observer is attached below.
            this.dialog = dialog;
            ((AppViewModel) ((Lazy) this.viewModel).getValue()).messageHolder.message.observe(
                    this.getViewLifecycleOwner(),
                    new ObserverWrapper(
                            new LambdaDispatch(featureEnabled, 3, this), 2
                    )
            );
        }
    }

    @Override
    public final View onCreateView(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            Bundle savedInstanceState
    ) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated without a parent. The same root is returned as the fragment view and later
        // given to NotificationDialog as its content.
        this.binding = (
                NotificationBinding.inflate(layoutInflater, null)
        );
        // The cast throws ClassCastException if the layout root is not a LinearLayout.
        LinearLayout root = (LinearLayout) binding.root;
        if (root == null) {
            throw new IllegalStateException("DialogBinding not available");
        } else {
            return root;
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Null when onViewCreated returned early because the binding was missing; then there is
        // nothing to cancel.
        NotificationDialog dialog = this.dialog;
        // Only a dialog that is showing is cancelled. Cancel also drops any pending image load.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        } else {
            return;
        }
    }
}
