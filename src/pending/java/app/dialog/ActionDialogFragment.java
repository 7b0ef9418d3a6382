package app.dialog;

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
import app.runtime.Checks;
import app.ui.ViewStyler;
import app.viewmodel.AppViewModel;

import com.google.android.gms.internal.measurement.k4_2;

/**
 * The view is a NotificationBinding shown through a NotificationDialog. Both fields are set from
 * onCreateView onward and cleared in onDestroyView.
 */
public final class ActionDialogFragment extends BaseFragment {
    public NotificationBinding binding;
    public NotificationDialog dialog;
    public final Object firstServiceLazy;
    public final Object secondServiceLazy;
    public final Object viewModelLazy;

    public ActionDialogFragment() {
        // The view model lazy uses LazyMode.NONE, while both service lazies use SYNCHRONIZED.
        // Kinds 2, 0 and 1 select AppViewModel, PrimaryService and SecondaryService.
        LazyServiceProvider lazyServiceProvider = new LazyServiceProvider(this, 2);
        this.viewModelLazy = k4_2.o(LazyMode.NONE, lazyServiceProvider);
        LazyServiceProvider lazyServiceProvider2 = new LazyServiceProvider(this, 0);
        LazyMode lazyMode = LazyMode.SYNCHRONIZED;
        this.firstServiceLazy = k4_2.o(lazyMode, lazyServiceProvider2);
        this.secondServiceLazy = k4_2.o(lazyMode, new LazyServiceProvider(this, 1));
    }

    @Override // BaseFragment
    public final void onDestroyView() {
        this.called = true;
        NotificationDialog notificationDialog = this.dialog;
        // A still-showing dialog is cancelled before the references are dropped; afterwards both
        // dialog and binding are null.
        if (notificationDialog != null && notificationDialog.isShowing()) {
            notificationDialog.cancel();
        }
        this.dialog = null;
        this.binding = null;
    }

    @Override // BaseFragment
    public final void onViewCreated(View view) {
        Checks.checkParameter("view", view);
        // With a null binding, styling and dialog creation are skipped, but the status observer
        // below is still registered.
        NotificationBinding notificationBinding = this.binding;
        if (notificationBinding != null) {
            ViewOwner viewOwner = getViewLifecycleOwner();
            TextView textView = (TextView) notificationBinding.messageText;
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            ImageView imageView = (ImageView) notificationBinding.logoImage;
            ViewStyler.apply(imageView);
            AppCompatButton appCompatButton = (AppCompatButton) notificationBinding.positiveButton;
            ViewStyler.apply(appCompatButton);
            AppCompatButton appCompatButton2 = (AppCompatButton) notificationBinding.negativeButton;
            ViewStyler.apply(appCompatButton2);
            Source source = Sources.primary;
            Collectors.collect(source, viewOwner, new LambdaAdapter(3, notificationBinding));
        }
        NotificationBinding notificationBinding2 = this.binding;
        if (notificationBinding2 != null) {
            // The dialog is created here but not displayed in this method.
            this.dialog = new NotificationDialog(requireContext(), notificationBinding2);
        }
        b0_2 status = ((AppViewModel) ((LazyRef) this.viewModelLazy).getValue()).session.status;
        ViewOwner viewOwner2 = getViewLifecycleOwner();
        DialogStateHandler stateHandler = new DialogStateHandler(this, 0);
        // The observer is registered against the view lifecycle owner, not the fragment itself.
        status.e(viewOwner2, new StateObserver(stateHandler, 0));
    }

    @Override // BaseFragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Checks.checkParameter("inflater", layoutInflater);
        // Unlike the other dialog fragments here, the container is passed to inflate.
        NotificationBinding inflated = NotificationBinding.inflate(layoutInflater, viewGroup);
        this.binding = inflated;
        LinearLayout linearLayout = (LinearLayout) inflated.root;
        if (linearLayout != null) {
            return linearLayout;
        }
        throw new IllegalStateException("DialogBinding not available");
    }
}
