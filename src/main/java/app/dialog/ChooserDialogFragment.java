/*
 * Hosts a NotificationDialog built around the fragment's own inflated NotificationBinding.
 * onCreateView inflates and keeps the binding. onViewCreated styles its views, collects app config
 * into them, wires the confirm action and the primary button, then subscribes ChooserDialogActions
 * to chooserState and to a task launched on the view lifecycle. The dialog is kept in a field so
 * that onStop can cancel it while it is showing.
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

import app.adapter.ChooserConfirmListener;
import o5.NotificationBinding;
import ac.LambdaAdapter;
import kotlin.LazyThreadSafetyMode;
import kotlin.Lazy;
import kotlin.LazyKt;
import app.ui.ViewStyler;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import app.bind.Collectors;
import app.observe.Sources;
import app.viewmodel.ConfigViewModel;

public final class ChooserDialogFragment extends Fragment {
  public NotificationDialog dialog;
  public NotificationBinding binding;
  /**
   * The view model is created on first getValue with LazyThreadSafetyMode.NONE, which adds no
   * locking, so it is read only from main-thread lifecycle callbacks.
   */
  public final Object viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new LazyFactory(1, this));

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    NotificationBinding notificationBinding = binding;
    // With no binding, nothing is wired and dialog stays null, so onStop has nothing to cancel.
    if (notificationBinding == null)
      return;
    LifecycleOwner owner = getViewLifecycleOwner();
    ((TextView) notificationBinding.dialogContentText).setMovementMethod(LinkMovementMethod.getInstance());
    ViewStyler.apply((ImageView) notificationBinding.closeDialogButton);
    ViewStyler.apply((AppCompatButton) notificationBinding.primaryButton);
    ViewStyler.apply((AppCompatButton) notificationBinding.secondaryButton);
    Collectors.collect(Sources.appConfig, owner, new LambdaAdapter(3, notificationBinding));
    // The dialog wraps the same binding, so the views styled above are the ones it displays.
    NotificationDialog notificationDialog = new NotificationDialog(requireContext(), notificationBinding);
    notificationDialog.setConfirmAction(new ChooserConfirmListener(this, 2, notificationDialog));
    DialogClickListener clickListener = new DialogClickListener(notificationDialog, 1);
    View button = (AppCompatButton) notificationDialog.binding.primaryButton;
    ViewStyler.applyTouchEffect(button, true);
    button.setOnClickListener(clickListener);
    // The field is assigned only after the dialog is fully wired, so onStop never sees a
    // half-configured dialog.
    dialog = notificationDialog;

    MutableLiveData chooserState = ((ConfigViewModel) ((Lazy) viewModel).getValue()).chooserState;
    LifecycleOwner owner1 = getViewLifecycleOwner();
    ChooserDialogActions stateAction = new ChooserDialogActions(this, 0);
    // Observing with the view lifecycle owner removes the observer when the view is destroyed, so
    // a recreated view does not stack observers.
    chooserState.observe(owner1, new ObserverAdapter(stateAction, 1));

    Collectors.launch(getViewLifecycleOwner(), new ChooserDialogActions(this, 1));
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    NotificationBinding notificationBinding = NotificationBinding.inflate(inflater, null);
    binding = notificationBinding;
    LinearLayout root = (LinearLayout) notificationBinding.root;
    // A binding without a root fails fast instead of returning a null view to the fragment
    // manager.
    if (root == null) {
      throw new IllegalStateException("DialogBinding not available");
    }
    return root;
  }

  @Override
  public final void onStop() {
    super.onStop();
    NotificationDialog notificationDialog = dialog;
    // The dialog is cancelled only if it was created and is still showing.
    if (notificationDialog == null || !notificationDialog.isShowing())
      return;
    notificationDialog.cancel();
  }
}
