/*
 * Hosts the rewarded-ad notice as a fragment. onCreateView inflates the NotificationBinding.
 * onViewCreated styles the close and action buttons, hooks the binding to the app config source,
 * wraps it in a NotificationDialog and subscribes AdsRewardedDialogActions to the session status,
 * which shows the dialog when a rewarded-ad event arrives. onDestroyView cancels the dialog and
 * drops both references. The view model and the two services are resolved lazily through
 * LazyServiceProvider on first getValue.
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
import kotlin.jvm.internal.Intrinsics;
import app.ui.ViewStyler;
import app.viewmodel.AppViewModel;


/**
 * The view is a NotificationBinding shown through a NotificationDialog. Both fields are set from
 * onCreateView onward and cleared in onDestroyView.
 */
public final class AdsRewardedDialogFragment extends Fragment {
    public NotificationBinding binding;
    public NotificationDialog dialog;
    public final Object firstServiceLazy;
    public final Object secondServiceLazy;
    public final Object viewModelLazy;

    public AdsRewardedDialogFragment() {
        // The view model lazy uses LazyThreadSafetyMode.NONE, while both service lazies use SYNCHRONIZED.
        // Kinds 2, 0 and 1 select AppViewModel, PrimaryService and SecondaryService.
        LazyServiceProvider lazyServiceProvider = new LazyServiceProvider(this, 2);
        // NONE skips locking for the view model, which is read in onViewCreated on the main
        // thread; SYNCHRONIZED builds each service at most once even across threads.
        this.viewModelLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, lazyServiceProvider);
        LazyServiceProvider lazyServiceProvider2 = new LazyServiceProvider(this, 0);
        LazyThreadSafetyMode lazyMode = LazyThreadSafetyMode.SYNCHRONIZED;
        this.firstServiceLazy = LazyKt.lazy(lazyMode, lazyServiceProvider2);
        this.secondServiceLazy = LazyKt.lazy(lazyMode, new LazyServiceProvider(this, 1));
    }

    @Override // Fragment
    public final void onDestroyView() {
        super.onDestroyView();
        NotificationDialog notificationDialog = this.dialog;
        // A still-showing dialog is cancelled before the references are dropped; afterwards both
        // dialog and binding are null.
        if (notificationDialog != null && notificationDialog.isShowing()) {
            // Unlike dismiss, cancel also fires the dialog's cancel listener before dismissing it.
            notificationDialog.cancel();
        }
        this.dialog = null;
        this.binding = null;
    }

    @Override // Fragment
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // With a null binding, styling and dialog creation are skipped, but the status observer
        // below is still registered.
        NotificationBinding notificationBinding = this.binding;
        if (notificationBinding != null) {
            // getViewLifecycleOwner is valid here because the view exists from onCreateView
            // onward.
            LifecycleOwner viewOwner = getViewLifecycleOwner();
            TextView textView = (TextView) notificationBinding.dialogContentText;
            // Makes links inside the message text tappable.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            ImageView imageView = (ImageView) notificationBinding.closeDialogButton;
            ViewStyler.apply(imageView);
            AppCompatButton appCompatButton = (AppCompatButton) notificationBinding.primaryButton;
            ViewStyler.apply(appCompatButton);
            AppCompatButton appCompatButton2 = (AppCompatButton) notificationBinding.secondaryButton;
            ViewStyler.apply(appCompatButton2);
            Source source = Sources.appConfig;
            Collectors.collect(source, viewOwner, new LambdaAdapter(3, notificationBinding));
        }
        NotificationBinding notificationBinding2 = this.binding;
        if (notificationBinding2 != null) {
            // The dialog is created here but not displayed in this method.
            this.dialog = new NotificationDialog(requireContext(), notificationBinding2);
        }
        // This is the first read of viewModelLazy, so the view model is created at this point.
        MutableLiveData status = ((AppViewModel) ((Lazy) this.viewModelLazy).getValue()).session.status;
        LifecycleOwner viewOwner2 = getViewLifecycleOwner();
        // LiveData removes this observer when the view is destroyed and hands the current status
        // to the fresh handler on each new view; the event's handled flag keeps that from showing
        // the dialog again.
        AdsRewardedDialogActions stateHandler = new AdsRewardedDialogActions(this, 0);
        // The observer is registered against the view lifecycle owner, not the fragment itself.
        status.observe(viewOwner2, new ObserverAdapter(stateHandler, 0));
    }

    @Override // Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Unlike the other dialog fragments here, the container is passed to inflate.
        NotificationBinding inflated = NotificationBinding.inflate(layoutInflater, viewGroup);
        // Stored before returning, so onViewCreated, which runs next, finds the binding.
        this.binding = inflated;
        LinearLayout linearLayout = (LinearLayout) inflated.root;
        if (linearLayout != null) {
            return linearLayout;
        }
        // Reached only when the binding has a null root view.
        throw new IllegalStateException("DialogBinding not available");
    }
}
