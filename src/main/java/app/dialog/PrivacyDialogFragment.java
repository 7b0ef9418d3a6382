/*
 * Shows a NotificationDialog as soon as its view is created and reacts to
 * ConfigViewModel.privacyState. onCreateView keeps the inflated binding. onViewCreated styles the
 * notification views, collects app config into them, then builds and shows the dialog. It then
 * starts PrivacyDialogActions kind 0 as a lifecycle-launched task and kind 1 as the privacyState
 * observer. onStop cancels the dialog while it is showing.
 */
package app.dialog;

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

public final class PrivacyDialogFragment extends Fragment {
  public NotificationDialog dialog;
  public NotificationBinding binding;
  public final Object viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new LazyFactory(6, this));

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    // This relies on onCreateView having set binding; if it were null, the first view access would
    // throw.
    NotificationBinding notificationBinding = binding;

    LifecycleOwner owner = getViewLifecycleOwner();
    ((TextView) notificationBinding.dialogContentText).setMovementMethod(LinkMovementMethod.getInstance());
    ViewStyler.apply((ImageView) notificationBinding.closeDialogButton);
    ViewStyler.apply((AppCompatButton) notificationBinding.primaryButton);
    ViewStyler.apply((AppCompatButton) notificationBinding.secondaryButton);
    Collectors.collect(Sources.appConfig, owner, new LambdaAdapter(3, notificationBinding));
    Context context = requireContext();
    // This passes the binding field, which is the same object as notificationBinding above.
    NotificationDialog notificationDialog = new NotificationDialog(context, binding);
    dialog = notificationDialog;
    // The dialog is shown before the launched task and the privacyState observer are registered,
    // so both run with the dialog already visible.
    notificationDialog.show();

    Collectors.launch(getViewLifecycleOwner(), new PrivacyDialogActions(this, 0));
    MutableLiveData privacyState = ((ConfigViewModel) ((Lazy) viewModel).getValue()).privacyState;
    LifecycleOwner owner1 = getViewLifecycleOwner();
    PrivacyDialogActions stateAction = new PrivacyDialogActions(this, 1);
    // Observed with the view lifecycle owner, so the observer is removed when the view is
    // destroyed.
    privacyState.observe(owner1, new ObserverAdapter(stateAction, 4));
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    NotificationBinding notificationBinding = NotificationBinding.inflate(inflater, null);
    this.binding = notificationBinding;
    LinearLayout linearLayout = (LinearLayout) notificationBinding.root;
    return linearLayout;
  }

  @Override
  public final void onStop() {
    super.onStop();
    NotificationDialog notificationDialog = dialog;
    if (notificationDialog != null) {
      if (notificationDialog.isShowing()) {
        dialog.cancel();
      }
    }
  }
}
