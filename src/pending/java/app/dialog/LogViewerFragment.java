package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.LogAdapter;
import app.config.AppViewModel;
import b9.LogLayoutBinding;
import com.google.android.gms.internal.measurement.k4_2;
import com.upnetdtunnel.pro.R;
import d1.Fragment;
import d2.AdapterInitializer;
import q8.ViewUtils;
import t5.ViewBindings;
import zb.Lazy;
import zb.LazyThreadSafetyMode;

/**
 * Shows the log list inside a TransparentDialog and wires the close, clear, export and copy
 * buttons, and observes log entries and status.
 */
public final class LogViewerFragment
    extends Fragment {
    public LogLayoutBinding binding;
    public TransparentDialog dialog;
    public final zb.k_2      adapter;
    public final Object      viewModel;

    public LogViewerFragment() {
        super();
        // The adapter is created on the first getValue(), when it is attached to the RecyclerView
        // below.
        this.adapter   = new zb.k_2(
            new AdapterInitializer(2)
        );
        // NONE mode does no locking, so concurrent first reads could each build an instance.
        this.viewModel = k4_2.o(
            LazyThreadSafetyMode.NONE, new LazyFactory(4, this)
        );
    }

    @Override
    public final void H(View view) {
        pc.j_2.e("view", view);
        Context context = this.L();
        // The root inflated in y() becomes the content of a new dialog rather than being used in
        // place.
        TransparentDialog dialog = new TransparentDialog(context);
        LogLayoutBinding binding = this.binding;
        // Every null check below relies on y() having built the binding. Reaching here without it
        // ends in a throw.
        if (binding == null) {
            pc.j_2.k("binding");
            throw null;
        }
        View root = (View) binding.root;
        pc.j_2.d("getRoot(...)", root);
        dialog.setContentView(root);
        this.dialog = dialog;
        binding = this.binding;
        if (binding == null) {
            pc.j_2.k("binding");
            throw null;
        }
        RecyclerView logRecyclerView = (RecyclerView) binding.logRecyclerView;
        this.L();
        logRecyclerView.setLayoutManager(new LinearLayoutManager());
        binding = this.binding;
        if (binding == null) {
            pc.j_2.k("binding");
            throw null;
        }
        ((RecyclerView) binding.logRecyclerView).setAdapter(
            (LogAdapter) this.adapter.getValue()
        );
        binding = this.binding;
        if (binding == null) {
            pc.j_2.k("binding");
            throw null;
        }
        n2.f0_2.m(
            (ImageView) binding.closeLogButton,
            new LogClickListener(this, 0)
        );
        binding = this.binding;
        if (binding == null) {
            pc.j_2.k("binding");
            throw null;
        }
        n2.f0_2.m(
            (ImageView) binding.clearLogButton,
            new LogClickListener(this, 1)
        );
        binding = this.binding;
        if (binding == null) {
            pc.j_2.k("binding");
            throw null;
        }
        // Export and copy buttons are optional in the layout.
        ImageView exportLogButton = (ImageView) binding.exportLogButton;
        // A null button here is skipped, unlike the required views checked in y().
        if (exportLogButton != null) {
            n2.f0_2.m(
                exportLogButton,
                new LogClickListener(this, 2)
            );
        }
        binding = this.binding;
        if (binding == null) {
            pc.j_2.k("binding");
            throw null;
        }
        ImageView copyLogButton = (ImageView) binding.copyLogButton;
        if (copyLogButton != null) {
            n2.f0_2.m(
                copyLogButton,
                new LogClickListener(this, 3)
            );
        }
        g4.l_2 holder = g4.l_2.a;
        ViewUtils.collect(
            this.p(), new LogAction(this, 1)
        );
        ViewUtils.launch(
            g4.a_2.a,
            this.p(),
            new LogAction(this, 2)
        );
        Object viewModel = this.viewModel;
        // Entries and status are both observed with the owner from this.p(), the same one used for
        // the coroutines above.
        androidx.lifecycle.b0_2 entries = ((AppViewModel) ((Lazy) viewModel).getValue())
            .logHolder.entries;
        entries.e(
            this.p(),
            new ObserverAdapter(new LogAction(this, 3), 2)
        );
        androidx.lifecycle.b0_2 status = ((AppViewModel) ((Lazy) viewModel).getValue())
            .statusHolder.status;
        status.e(
            this.p(),
            new ObserverAdapter(new LogAction(this, 0), 2)
        );
    }

    @Override
    public final View y(
        LayoutInflater layoutInflater, ViewGroup viewGroup
    ) {
        pc.j_2.e("inflater", layoutInflater);
        // Inflated without a parent. The views are then looked up one by one instead of through a
        // generated binding.
        View view = layoutInflater.inflate(
            R.layout.layout_logger, null, false
        );
        // resId is updated before each required lookup, so the exception names the first missing
        // view. For example, if logRecyclerView is absent, the message ends with
        // "<package>:id/logRecyclerView". The copy and export buttons are never reported.
        int resId = R.id.clearLogButton;
        ImageView clearLogButton = (ImageView) ViewBindings.findChildViewById(
            view, R.id.clearLogButton
        );
        if (clearLogButton != null) {
            resId = R.id.closeLogButton;
            ImageView closeLogButton = (ImageView) ViewBindings.findChildViewById(
                view, R.id.closeLogButton
            );
            if (closeLogButton != null) {
                ImageView copyLogButton = (ImageView) ViewBindings.findChildViewById(
                    view, R.id.copyLogButton
                );
                ImageView exportLogButton = (ImageView) ViewBindings.findChildViewById(
                    view, R.id.exportLogButton
                );
                resId = R.id.header;
                // header is only checked for presence. It is not kept in the binding.
                if (ViewBindings.findChildViewById(
                    view, R.id.header
                ) != null) {
                    resId = R.id.logRecyclerView;
                    RecyclerView logRecyclerView = (RecyclerView) ViewBindings.findChildViewById(
                        view, R.id.logRecyclerView
                    );
                    if (logRecyclerView != null) {
                        resId = R.id.loggerCard;
                        CardView loggerCard = (CardView) ViewBindings.findChildViewById(
                            view, R.id.loggerCard
                        );
                        if (loggerCard != null) {
                            resId = R.id.loggerTitleText;
                            TextView loggerTitleText = (TextView) ViewBindings.findChildViewById(
                                view, R.id.loggerTitleText
                            );
                            if (loggerTitleText != null) {
                                this.binding
                                    = new LogLayoutBinding(
                                        view,
                                        clearLogButton,
                                        closeLogButton,
                                        copyLogButton,
                                        exportLogButton,
                                        logRecyclerView,
                                        loggerCard,
                                        loggerTitleText
                                    );
                                pc.j_2.d("getRoot(...)", view);
                                return view;
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a required view is missing.
        String resourceName = view.getResources().getResourceName(resId);
        throw new NullPointerException(
            "Missing required view with ID: ".concat(resourceName)
        );
    }

    @Override
    public final void z() {
        this.M = true;
        TransparentDialog dialog = this.dialog;
        // Only a dialog that is showing is cancelled.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        } else {
            return;
        }
    }
}
