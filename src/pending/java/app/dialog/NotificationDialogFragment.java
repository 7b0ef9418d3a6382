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
import androidx.lifecycle.b0_2;

import app.base.LazyMode;
import app.base.LazyRef;
import app.bind.Collectors;
import app.binding.NotificationBinding;
import app.dispatch.LambdaAdapter;
import app.fragment.BaseFragment;
import app.fragment.ViewOwner;
import app.observe.Source;
import app.observe.Sources;
import app.runtime.BooleanHolder;
import app.runtime.Checks;
import app.ui.ViewStyler;
import app.viewmodel.AppViewModel;
import app.webview.LambdaDispatch;

import com.google.android.gms.internal.measurement.k4_2;

/**
 * Shows a NotificationDialog with its buttons hidden, and refreshes the view model each time the
 * fragment resumes.
 */
public final class NotificationDialogFragment extends BaseFragment {
    public NotificationDialog notificationDialog;
    public NotificationBinding binding;
    public final Object viewModelLazy;

    public NotificationDialogFragment() {
        LazyFactory lazyFactory = new LazyFactory(5, this);
        // The lazy built from LazyFactory kind 5 is read as an AppViewModel.
        this.viewModelLazy = k4_2.o(LazyMode.NONE, lazyFactory);
    }

    @Override // BaseFragment
    public final void onResume() {
        this.called = true;
        ((AppViewModel) ((LazyRef) this.viewModelLazy).getValue()).refresh();
    }

    @Override // BaseFragment
    public final void onViewCreated(View view) {
        Checks.checkParameter("view", view);
        Context context = requireContext();
        NotificationBinding notificationBinding = this.binding;
        // Unlike the other dialog fragments, a missing binding throws here instead of being
        // skipped.
        if (notificationBinding == null) {
            Checks.throwUninitialized("binding");
            throw null;
        }
        (this.notificationDialog = new NotificationDialog(context, notificationBinding)).display();
        NotificationDialog notificationDialog = this.notificationDialog;
        if (notificationDialog == null) {
            Checks.throwUninitialized("notificationDialog");
            throw null;
        }
        ((LinearLayout) notificationDialog.binding.buttonsLayout).setVisibility(8);
        NotificationBinding notificationBinding2 = this.binding;
        if (notificationBinding2 == null) {
            Checks.throwUninitialized("binding");
            throw null;
        }
        ViewOwner viewOwner = getViewLifecycleOwner();
        TextView textView = (TextView) notificationBinding2.messageText;
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        ImageView imageView = (ImageView) notificationBinding2.logoImage;
        ViewStyler.apply(imageView);
        AppCompatButton appCompatButton = (AppCompatButton) notificationBinding2.positiveButton;
        ViewStyler.apply(appCompatButton);
        AppCompatButton appCompatButton2 = (AppCompatButton) notificationBinding2.negativeButton;
        ViewStyler.apply(appCompatButton2);
        Source source = Sources.primary;
        Collectors.collect(source, viewOwner, new LambdaAdapter(3, notificationBinding2));
        // firstRun starts true and is shared by the flag setter and the notices observer, so a
        // change made by either is seen by both.
        BooleanHolder firstRun = new BooleanHolder();
        firstRun.value = true;
        Collectors.collect(source, getViewLifecycleOwner(), new AppConfigFlagSetter(firstRun, 1));
        b0_2 current = ((AppViewModel) ((LazyRef) this.viewModelLazy).getValue()).notices.current;
        ViewOwner viewOwner2 = getViewLifecycleOwner();
        LambdaDispatch lambdaDispatch = new LambdaDispatch(firstRun, 4, this);
        // The notices observer is registered against the view lifecycle owner and receives this
        // fragment along with firstRun.
        current.e(viewOwner2, new StateObserver(lambdaDispatch, 3));
    }

    @Override // BaseFragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Checks.checkParameter("inflater", layoutInflater);
        // Inflated without a parent, so the container argument is ignored.
        NotificationBinding inflated = NotificationBinding.inflate(layoutInflater, null);
        this.binding = inflated;
        LinearLayout linearLayout = (LinearLayout) inflated.root;
        Checks.checkExpression("getRoot(...)", linearLayout);
        return linearLayout;
    }

    @Override // BaseFragment
    public final void onStop() {
        this.called = true;
        // Only an existing, showing dialog is cancelled; the field keeps its reference afterwards.
        Dialog dialog = this.notificationDialog;
        if (dialog != null) {
            if (dialog == null) {
                Checks.throwUninitialized("notificationDialog");
                throw null;
            }
            if (dialog.isShowing()) {
                NotificationDialog notificationDialog2 = this.notificationDialog;
                if (notificationDialog2 == null) {
                    Checks.throwUninitialized("notificationDialog");
                    throw null;
                }
                notificationDialog2.cancel();
            }
        }
    }
}
