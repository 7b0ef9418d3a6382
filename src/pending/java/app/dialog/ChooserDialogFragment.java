package app.dialog;

import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import app.adapter.AdapterCallback;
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
 * Fragment whose NotificationDialog gets a confirm action and a primary-button click handler.
 */
public final class ChooserDialogFragment extends BaseFragment {
  public NotificationDialog dialog;
  public NotificationBinding binding;
  public final Object viewModel = k4_2.o(LazyMode.NONE, new LazyFactory(1, this));

  @Override
  public final void onViewCreated(View view) {
    NotificationBinding notificationBinding = binding;
    // Without a binding nothing is built, and no observers are registered either.
    if (notificationBinding == null)
      return;
    ViewOwner owner = getViewOwner();
    ((TextView) notificationBinding.messageView).setMovementMethod(LinkMovementMethod.getInstance());
    ViewTheming.applyTheme((ImageView) notificationBinding.iconView);
    ViewTheming.applyTheme((AppCompatButton) notificationBinding.primaryButton);
    ViewTheming.applyTheme((AppCompatButton) notificationBinding.secondaryButton);
    LifecycleHelpers.collect(AppEvents.INSTANCE, owner, new LambdaAdapter(3, notificationBinding));
    NotificationDialog notificationDialog = new NotificationDialog(requireContext(), notificationBinding);
    // The confirm action receives both this fragment and the dialog it belongs to.
    notificationDialog.setConfirmAction(new AdapterCallback(this, 2, notificationDialog));
    DialogClickListener clickListener = new DialogClickListener(notificationDialog, 1);
    View button = (AppCompatButton) notificationDialog.binding.primaryButton;
    // Touch effect and click listener go on the same primary button of the dialog's binding.
    LifecycleHelpers.applyTouchEffect(button, true);
    button.setOnClickListener(clickListener);
    // Stored only after its actions are wired, so onStop never sees a half-built dialog.
    dialog = notificationDialog;

    androidx.lifecycle.b0_2 chooserState = ((DialogViewModel) ((LazyValue) viewModel).getValue()).chooserState;
    ViewOwner owner1 = getViewOwner();
    ChooserDialogActions stateAction = new ChooserDialogActions(this, 0);
    // The state observer is registered before the config observer.
    chooserState.e(owner1, new ObserverRelay(stateAction, 1));

    ConfigStore configStore = ConfigStore.INSTANCE;
    LifecycleHelpers.observeConfig(getViewOwner(), new ChooserDialogActions(this, 1));
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
    NotificationBinding notificationBinding = NotificationBinding.inflate(inflater, null);
    binding = notificationBinding;
    LinearLayout root = (LinearLayout) notificationBinding.root;
    // Throws instead of returning a null root view.
    if (root == null) {
      throw new IllegalStateException("DialogBinding not available");
    }
    return root;
  }

  @Override
  public final void onStop() {
    called = true;
    NotificationDialog notificationDialog = dialog;
    // Nothing to cancel when no dialog was built or it is already hidden.
    if (notificationDialog == null || !notificationDialog.isShowing())
      return;
    notificationDialog.cancel();
  }
}
