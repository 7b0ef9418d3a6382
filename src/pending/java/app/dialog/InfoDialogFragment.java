package app.dialog;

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
import app.viewmodel.AppViewModel;
import com.google.android.gms.internal.measurement.k4_2;

/**
 * Fragment whose content is shown in a NotificationDialog with the action row hidden. The dialog
 * is built only when a binding exists.
 */
public final class InfoDialogFragment extends BaseFragment {
  public NotificationBinding binding;
  public NotificationDialog dialog;
  public boolean cancelable = true;
  public final Object viewModel = k4_2.o(LazyMode.NONE, new LazyFactory(0, this));

  @Override
  public final void onDestroyView() {
    called = true;
    binding = null;
    ((AppViewModel) ((LazyValue) viewModel).getValue()).session.listeners.clear();
    NotificationDialog notificationDialog = dialog;
    // The dialog is null if onViewCreated ran without a binding.
    if (notificationDialog != null) {
      notificationDialog.cancel();
    }
  }

  @Override
  public final void onViewCreated(View view) {
    NotificationBinding notificationBinding = binding;
    if (notificationBinding != null) {
      ViewOwner owner = getViewOwner();
      ((TextView) notificationBinding.messageView).setMovementMethod(LinkMovementMethod.getInstance());
      ViewTheming.applyTheme((ImageView) notificationBinding.iconView);
      ViewTheming.applyTheme((AppCompatButton) notificationBinding.primaryButton);
      ViewTheming.applyTheme((AppCompatButton) notificationBinding.secondaryButton);
      LifecycleHelpers.collect(AppEvents.INSTANCE, owner, new LambdaAdapter(3, notificationBinding));
      NotificationDialog notificationDialog = new NotificationDialog(requireContext(), notificationBinding);
      ((LinearLayout) notificationDialog.binding.actionsLayout).setVisibility(8);
      notificationDialog.setOnDismissListener(new DismissListener(this));
      // Stored only after the dismiss listener is attached.
      dialog = notificationDialog;
    }

    // These observers are registered even when the binding was null and no dialog exists.
    LifecycleHelpers.collect(AppEvents.INSTANCE, getViewOwner(), new InfoDialogActions(this, 0));
    ConfigStore configStore = ConfigStore.INSTANCE;
    LifecycleHelpers.observeConfig(getViewOwner(), new InfoDialogActions(this, 1));

    androidx.lifecycle.b0_2 events = ((AppViewModel) ((LazyValue) viewModel).getValue()).events;
    ViewOwner owner = getViewOwner();
    InfoDialogActions eventsAction = new InfoDialogActions(this, 2);
    events.e(owner, new ObserverBridge(eventsAction, 0));
    androidx.lifecycle.b0_2 status = ((AppViewModel) ((LazyValue) viewModel).getValue()).state.status;
    ViewOwner owner1 = getViewOwner();
    InfoDialogActions statusAction = new InfoDialogActions(this, 3);
    status.e(owner1, new ObserverBridge(statusAction, 0));
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
    NotificationBinding notificationBinding = NotificationBinding.inflate(inflater, container);
    binding = notificationBinding;
    LinearLayout root = (LinearLayout) notificationBinding.root;
    // Throws instead of returning a null root view.
    if (root == null) {
      throw new IllegalStateException("DialogBinding not available");
    }
    return root;
  }
}
