package app.dialog;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import app.config.AppEvents;
import app.config.ConfigStore;
import app.databinding.NotificationBinding;
import app.dispatch.LambdaAdapter;
import app.runtime.LazyMode;
import app.runtime.LazyValue;
import app.style.ViewTheming;
import app.ui.BaseFragment;
import app.ui.ViewOwner;
import app.util.LifecycleHelpers;
import app.viewmodel.DialogViewModel;
import com.google.android.gms.internal.measurement.k4_2;

/**
 * Fragment that builds its NotificationDialog and shows it straight away in onViewCreated.
 */
public final class PrivacyDialogFragment extends BaseFragment {
  public NotificationDialog dialog;
  public NotificationBinding binding;
  public final Object viewModel = k4_2.o(LazyMode.NONE, new LazyFactory(6, this));

  @Override
  public final void onViewCreated(View view) {
    NotificationBinding notificationBinding = binding;

    ViewOwner owner = getViewOwner();
    ((TextView) notificationBinding.messageView).setMovementMethod(LinkMovementMethod.getInstance());
    ViewTheming.applyTheme((ImageView) notificationBinding.iconView);
    ViewTheming.applyTheme((AppCompatButton) notificationBinding.primaryButton);
    ViewTheming.applyTheme((AppCompatButton) notificationBinding.secondaryButton);
    // AppEvents is collected with the binding, tied to this view's lifecycle owner.
    LifecycleHelpers.collect(AppEvents.INSTANCE, owner, new LambdaAdapter(3, notificationBinding));
    Context context = requireContext();
    // A new dialog is built on every onViewCreated, replacing any earlier reference.
    NotificationDialog notificationDialog = new NotificationDialog(context, binding);
    dialog = notificationDialog;
    // Shown before the observers below are registered.
    notificationDialog.display();

    ConfigStore configStore = ConfigStore.INSTANCE;
    LifecycleHelpers.observeConfig(getViewOwner(), new PrivacyDialogActions(this, 0));
    androidx.lifecycle.b0_2 privacyState = ((DialogViewModel) ((LazyValue) viewModel).getValue()).privacyState;
    ViewOwner owner1 = getViewOwner();
    PrivacyDialogActions stateAction = new PrivacyDialogActions(this, 1);
    privacyState.e(owner1, new ObserverRelay(stateAction, 4));
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
    // Inflated without a parent; the root is handed to the dialog rather than attached to a
    // container.
    NotificationBinding notificationBinding = NotificationBinding.inflate(inflater, null);
    this.binding = notificationBinding;
    LinearLayout linearLayout = (LinearLayout) notificationBinding.root;
    return linearLayout;
  }

  @Override
  public final void onStop() {
    called = true;
    NotificationDialog notificationDialog = dialog;
    if (notificationDialog != null) {
      // Cancels only a dialog that is still showing; a missing or hidden dialog is left alone.
      if (notificationDialog.isShowing()) {
        dialog.cancel();
      }
    }
  }
}
