/*
 * Shows a notification dialog over this fragment's view and keeps it fed from app state.
 * onCreateView inflates the binding. onViewCreated then builds and shows a NotificationDialog on
 * it, hides its footer, styles the close and action buttons, and attaches collectors and an
 * observer tied to the view lifecycle. onResume asks the shared AppViewModel to refresh, and
 * onStop cancels the dialog if it is still showing. onCreateView must run before onViewCreated,
 * which throws if the binding is unset.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.MutableLiveData;

import kotlin.LazyThreadSafetyMode;
import kotlin.Lazy;
import kotlin.LazyKt;
import app.bind.Collectors;
import o5.NotificationBinding;
import ac.LambdaAdapter;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import app.observe.Source;
import app.observe.Sources;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Intrinsics;
import app.ui.ViewStyler;
import app.viewmodel.AppViewModel;
import app.webview.LambdaDispatch;


public final class NotificationDialogFragment extends Fragment {
    /**
     * Stays null until onViewCreated runs, which is why onStop checks it first.
     */
    public NotificationDialog notificationDialog;
    public NotificationBinding binding;
    /**
     * A Lazy created in NONE mode has no locking. It is read only from lifecycle callbacks, which
     * run on the main thread.
     */
    public final Object viewModelLazy;

    public NotificationDialogFragment() {
        LazyFactory lazyFactory = new LazyFactory(5, this);
        // The factory runs on the first getValue(), not when the fragment is constructed.
        this.viewModelLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, lazyFactory);
    }

    @Override // Fragment
    public final void onResume() {
        // The refresh runs on every resume, including a return from another screen, not only the
        // first time.
        super.onResume();
        ((AppViewModel) ((Lazy) this.viewModelLazy).getValue()).refresh();
    }

    @Override // Fragment
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        Context context = requireContext();
        NotificationBinding notificationBinding = this.binding;
        // Throws if onCreateView has not yet stored the binding.
        if (notificationBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        (this.notificationDialog = new NotificationDialog(context, notificationBinding)).show();
        NotificationDialog notificationDialog = this.notificationDialog;
        if (notificationDialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("notificationDialog");
            throw null;
        }
        notificationDialog.binding.dialogFooter.setVisibility(View.GONE);
        NotificationBinding notificationBinding2 = this.binding;
        if (notificationBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        LifecycleOwner viewOwner = getViewLifecycleOwner();
        TextView textView = (TextView) notificationBinding2.dialogContentText;
        // Without LinkMovementMethod, links in the content text would render but not respond to
        // taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        ImageView imageView = (ImageView) notificationBinding2.closeDialogButton;
        ViewStyler.apply(imageView);
        AppCompatButton appCompatButton = (AppCompatButton) notificationBinding2.primaryButton;
        ViewStyler.apply(appCompatButton);
        AppCompatButton appCompatButton2 = (AppCompatButton) notificationBinding2.secondaryButton;
        ViewStyler.apply(appCompatButton2);
        Source source = Sources.appConfig;
        // Collection is tied to the view lifecycle owner, so it stops when the view is destroyed
        // rather than when the fragment is.
        Collectors.collect(source, viewOwner, new LambdaAdapter(3, notificationBinding2));
        // optionEnabled starts true and is shared by the flag setter and the notices observer, so a
        // change made by either is seen by both.
        BooleanRef optionEnabled = new BooleanRef();
        optionEnabled.element = true;
        // A second collector on the same app config source writes into optionEnabled, the flag the
        // notices observer also receives.
        Collectors.collect(source, getViewLifecycleOwner(), new AppConfigFlagSetter(optionEnabled, 1));
        // current is the LiveData of the current notice held by the view model's notices.
        MutableLiveData current = ((AppViewModel) ((Lazy) this.viewModelLazy).getValue()).notices.current;
        LifecycleOwner viewOwner2 = getViewLifecycleOwner();
        LambdaDispatch lambdaDispatch = new LambdaDispatch(optionEnabled, 4, this);
        // The notices observer is registered against the view lifecycle owner and receives this
        // fragment along with optionEnabled.
        current.observe(viewOwner2, new ObserverAdapter(lambdaDispatch, 3));
    }

    @Override // Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflating with a null parent leaves the root unattached; the fragment attaches the
        // returned view itself.
        NotificationBinding inflated = NotificationBinding.inflate(layoutInflater, null);
        this.binding = inflated;
        LinearLayout linearLayout = (LinearLayout) inflated.root;
        Intrinsics.checkNotNullExpressionValue(linearLayout, "getRoot(...)");
        return linearLayout;
    }

    @Override // Fragment
    public final void onStop() {
        super.onStop();
        // The null check covers a stop that comes before onViewCreated ever built the dialog.
        Dialog dialog = this.notificationDialog;
        if (dialog != null) {
            if (dialog == null) {
                Intrinsics.throwUninitializedPropertyAccessException("notificationDialog");
                throw null;
            }
            if (dialog.isShowing()) {
                NotificationDialog notificationDialog2 = this.notificationDialog;
                if (notificationDialog2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("notificationDialog");
                    throw null;
                }
                // cancel() runs any cancel listener and then dismisses, so the dialog does not
                // stay on screen while the fragment is stopped.
                notificationDialog2.cancel();
            }
        }
    }
}
