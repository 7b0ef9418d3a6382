/*
 * Builds a NotificationDialog without its footer from the fragment's own binding and drives it
 * from AppViewModel. When a binding exists, onViewCreated styles the views, collects config into
 * them and creates the dialog. It then registers InfoDialogActions for app config, a launched
 * task, the events LiveData and state.status, whether or not a binding exists. onDestroyView drops
 * the binding, clears the session's listener list and cancels the dialog, so the next view starts
 * without them.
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
import app.viewmodel.AppViewModel;

public final class InfoDialogFragment extends Fragment {
  public NotificationBinding binding;
  public NotificationDialog dialog;
  public boolean cancelable = true;
  public final Object viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new LazyFactory(0, this));

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    // The reference is released after super so the destroyed view hierarchy is not kept alive by
    // this fragment.
    binding = null;
    ((AppViewModel) ((Lazy) viewModel).getValue()).session.listeners.clear();
    NotificationDialog notificationDialog = dialog;
    if (notificationDialog != null) {
      // The dialog is cancelled whenever it exists, with no isShowing check.
      notificationDialog.cancel();
    }
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    NotificationBinding notificationBinding = binding;
    if (notificationBinding != null) {
      LifecycleOwner owner = getViewLifecycleOwner();
      ((TextView) notificationBinding.dialogContentText).setMovementMethod(LinkMovementMethod.getInstance());
      ViewStyler.apply((ImageView) notificationBinding.closeDialogButton);
      ViewStyler.apply((AppCompatButton) notificationBinding.primaryButton);
      ViewStyler.apply((AppCompatButton) notificationBinding.secondaryButton);
      Collectors.collect(Sources.appConfig, owner, new LambdaAdapter(3, notificationBinding));
      NotificationDialog notificationDialog = new NotificationDialog(requireContext(), notificationBinding);
      // With the footer hidden, this dialog gets no primary-button handler.
      notificationDialog.binding.dialogFooter.setVisibility(View.GONE);
      notificationDialog.setOnDismissListener(new DismissListener(this));
      dialog = notificationDialog;
    }

    // These registrations run even when binding was null, in which case dialog was never set, so
    // InfoDialogActions runs with dialog still null.
    Collectors.collect(Sources.appConfig, getViewLifecycleOwner(), new InfoDialogActions(this, 0));
    Collectors.launch(getViewLifecycleOwner(), new InfoDialogActions(this, 1));

    MutableLiveData events = ((AppViewModel) ((Lazy) viewModel).getValue()).events;
    LifecycleOwner owner = getViewLifecycleOwner();
    InfoDialogActions eventsAction = new InfoDialogActions(this, 2);
    // Both LiveData sources use the view lifecycle owner, so their observers end with the view.
    events.observe(owner, new ObserverAdapter(eventsAction, 0));
    MutableLiveData status = ((AppViewModel) ((Lazy) viewModel).getValue()).state.status;
    LifecycleOwner owner1 = getViewLifecycleOwner();
    InfoDialogActions statusAction = new InfoDialogActions(this, 3);
    status.observe(owner1, new ObserverAdapter(statusAction, 0));
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Unlike the other notification fragments shown, this one inflates against the container
    // passed in.
    NotificationBinding notificationBinding = NotificationBinding.inflate(inflater, container);
    binding = notificationBinding;
    LinearLayout root = (LinearLayout) notificationBinding.root;
    if (root == null) {
      throw new IllegalStateException("DialogBinding not available");
    }
    return root;
  }
}
