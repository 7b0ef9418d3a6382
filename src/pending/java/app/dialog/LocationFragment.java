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

import com.google.android.gms.internal.measurement.k4_2;
import d1.Fragment;
import h.j_2;
import mb.ListenerHolder;
import o5.NotificationBinding;
import p7.ViewSetup;
import q8.ViewUtils;
import zb.LazyThreadSafetyMode;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Asks for fine-location permission, fetches one fix and forwards it through LocationUpdateTask,
 * using a NotificationDialog as its UI.
 */
public final class LocationFragment
    extends Fragment {
    public        NotificationBinding  binding;
    public        NotificationDialog   dialog;
    public final  Object               viewModel;
    public final  Object               logViewModel;
    public final  zb.k_2               preferences;
    public final  d1.p_2               locationPermissionLauncher;

    public LocationFragment() {
        super();
        // SYNCHRONIZED mode means concurrent first reads get one instance. LocationUpdateTask
        // reads viewModel from the task it runs in.
        this.viewModel = k4_2.o(
            LazyThreadSafetyMode.SYNCHRONIZED,
            new ServiceProvider(this, 0)
        );
        this.logViewModel = k4_2.o(
            LazyThreadSafetyMode.SYNCHRONIZED,
            new ServiceProvider(this, 1)
        );
        this.preferences = new zb.k_2(
            new androidx.lifecycle.p0_2(22, this)
        );
        // Registers the permission request; only allowed before the fragment is created.
        d1.h0_2 contract = new d1.h0_2(2);
        LocationResultListener callback = new LocationResultListener(this);
        ListenerHolder registryProvider = new ListenerHolder(9, this);
        if (this.k > 1) {
            throw new IllegalStateException("Fragment " + this
                    + " is attempting to registerForActivityResult after being created. Fragments must call registerForActivityResult() before they are created (i.e. initialization, onAttach(), or onCreate()).");
        }
        // The launcher below wraps this reference, so it works whether registration ran
        // immediately or was deferred.
        AtomicReference reference = new AtomicReference<>();
        d1.s_2 preAttachListener = new d1.s_2(this, registryProvider, reference, contract, callback);
        // When k is 0 or more, registration runs now. Otherwise it is queued in b0 to run later.
        if (this.k >= 0) {
            preAttachListener.a();
        } else {
            this.b0.add(preAttachListener);
        }
        this.locationPermissionLauncher = new d1.p_2(reference);
    }

    @Override
    public final void A() {
        // Dismisses, then clears dialog and binding, so listeners that check for null see no stale
        // dialog.
        NotificationDialog dialog = this.dialog;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        this.dialog = null;
        this.binding = null;
        this.M       = true;
    }

    @Override
    public final void H(View view) {
        pc.j_2.e("view", view);
        NotificationBinding binding = this.binding;
        if (binding == null) {
            return;
        } else {
            d1.u0 viewLifecycleOwner = this.p();
            ((TextView) binding.dialogContentText).setMovementMethod(
                LinkMovementMethod.getInstance()
            );
            ViewSetup.prepare((ImageView) binding.closeDialogButton);
            ViewSetup.prepare((AppCompatButton) binding.secondaryButton);
            ViewSetup.prepare((AppCompatButton) binding.primaryButton);
            ViewUtils.launch(
                g4.a_2.a,
                viewLifecycleOwner,
                new ac.a_2(3, binding)
            );
            // binding is read again here. Only a non-null value gets a dialog.
            NotificationBinding binder = this.binding;
            if (binder != null) {
                NotificationDialog dialog = new NotificationDialog(
                    this.L(), binder
                );
                dialog.showContent();
                this.dialog = dialog;
            }
            g4.l_2 holder = g4.l_2.a;
            ViewUtils.collect(
                this.p(), new FragmentAction(this, 1)
            );
            ViewUtils.launch(
                g4.a_2.a,
                this.p(),
                new FragmentAction(this, 0)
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
        d1.x_2 host     = this.C;
        j_2    activity = null;
        if (host == null) {
            activity = null;
        } else activity = host.k;
        if (activity == null) {
            return;
        } else {
            int priority = z7.c_2.a;
            h7.a_2 clock = h7.b_2.a;
            h7.e_2 executor = h7.e_2.b;
            a1.a_2 api = w7.a_2.i;
            w7.a_2 fused = new w7.a_2(activity, activity, api, clock, executor);
            // The completion goes to LocationResultListener.d(), which forwards a non-null fix.
            try {
                fused.c(
                    new da.c_2(22)
                ).a(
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
    public final View y(
        LayoutInflater layoutInflater, ViewGroup viewGroup
    ) {
        pc.j_2.e("inflater", layoutInflater);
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
