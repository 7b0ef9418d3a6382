package app.dialog;

import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ActionRunnable;
import androidx.lifecycle.LifecycleOwner;

import app.bind.Collectors;
import app.observe.Sources;
import app.ui.ViewStyler;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import o5.NotificationBinding;

/**
 * Asks for fine-location permission, fetches one fix and forwards it through LocationUpdateTask,
 * using a NotificationDialog as its UI.
 */
public final class LocationFragment
    extends Fragment {
    public        NotificationBinding  binding;
    public        NotificationDialog   dialog;
    public final  Object               viewModel;
    public final  Lazy                 lazyStorage;
    public final  Lazy                 preferences;
    public final  ActivityResultLauncher locationPermissionLauncher;

    public LocationFragment() {
        super();
        // SYNCHRONIZED mode means concurrent first reads get one instance. LocationUpdateTask
        // reads viewModel from the task it runs in.
        this.viewModel = LazyKt.lazy(
            LazyThreadSafetyMode.SYNCHRONIZED,
            new ServiceProvider(this, 0)
        );
        this.lazyStorage = LazyKt.lazy(
            LazyThreadSafetyMode.SYNCHRONIZED,
            new ServiceProvider(this, 1)
        );
        this.preferences = LazyKt.lazy(
            new ActionRunnable(22, this)
        );
        // Registers the permission request; only allowed before the fragment is created.
        this.locationPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), new LocationResultListener(this)
        );
    }

    @Override
    public final void onDestroyView() {
        // Dismisses, then clears dialog and binding, so listeners that check for null see no stale
        // dialog.
        NotificationDialog dialog = this.dialog;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        this.dialog = null;
        this.binding = null;
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        NotificationBinding binding = this.binding;
        if (binding == null) {
            return;
        } else {
            LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
            ((TextView) binding.dialogContentText).setMovementMethod(
                LinkMovementMethod.getInstance()
            );
            ViewStyler.apply((ImageView) binding.closeDialogButton);
            ViewStyler.apply((AppCompatButton) binding.secondaryButton);
            ViewStyler.apply((AppCompatButton) binding.primaryButton);
            Collectors.collect(
                Sources.appConfig,
                viewLifecycleOwner,
                new ac.LambdaAdapter(3, binding)
            );
            // binding is read again here. Only a non-null value gets a dialog.
            NotificationBinding binder = this.binding;
            if (binder != null) {
                NotificationDialog dialog = new NotificationDialog(
                    this.requireContext(), binder
                );
                dialog.showContent();
                this.dialog = dialog;
            }
            Collectors.launch(
                this.getViewLifecycleOwner(), new LocationPromptActions(this, 1)
            );
            Collectors.collect(
                Sources.appConfig,
                this.getViewLifecycleOwner(),
                new LocationPromptActions(this, 0)
            );
        }
    }

    /**
     * Closes the prompt first. Does nothing when no activity is reachable from the host.
     */
    public final void fetchLocation() {
        NotificationDialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        FragmentActivity activity = this.getActivity();
        if (activity == null) {
            return;
        } else {
            int priority = Priority.PRIORITY_HIGH_ACCURACY;
            FusedLocationProviderClient fused = LocationServices.getFusedLocationProviderClient(activity);
            // The completion goes to LocationResultListener.onComplete(), which forwards a non-null fix.
            try {
                fused.getCurrentLocation(
                    priority, null
                ).addOnCompleteListener(
                    new LocationResultListener(this)
                );
                return;
            } catch (SecurityException e) {
                Log.e(
                    "LOCATION",
                    "Location permission revoked",
                    e
                );
                return;
            }
        }
    }

    @Override
    public final View onCreateView(
        LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState
    ) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        binding        = NotificationBinding.inflate(
            layoutInflater, viewGroup
        );
        LinearLayout root = (LinearLayout) binding.root;
        if (root == null) {
            throw new IllegalStateException("DialogBinding not available");
        } else {
            return root;
        }
    }
}
