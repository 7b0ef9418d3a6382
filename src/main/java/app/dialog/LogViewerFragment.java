package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.LogAdapter;
import app.bind.Collectors;
import app.click.DialogDebounceCallback;
import app.observe.Sources;
import app.viewmodel.AppViewModel;
import b9.LogLayoutBinding;
import com.upnetdtunnel.pro.R;
import d2.AdapterInitializer;
import androidx.viewbinding.ViewBindings;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the log list inside a TransparentDialog and wires the close, clear, export and copy
 * buttons, and observes log entries and status.
 */
public final class LogViewerFragment
    extends Fragment {
    public LogLayoutBinding binding;
    public TransparentDialog dialog;
    public final Lazy        adapter;
    public final Object      viewModel;

    public LogViewerFragment() {
        super();
        // The adapter is created on the first getValue(), when it is attached to the RecyclerView
        // below.
        this.adapter   = LazyKt.lazy(
            new AdapterInitializer(2)
        );
        // NONE mode does no locking, so concurrent first reads could each build an instance.
        this.viewModel = LazyKt.lazy(
            LazyThreadSafetyMode.NONE, new LazyFactory(4, this)
        );
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        Context context = this.requireContext();
        // The root inflated in onCreateView() becomes the content of a new dialog rather than being used in
        // place.
        TransparentDialog dialog = new TransparentDialog(context);
        LogLayoutBinding binding = this.binding;
        // Every null check below relies on onCreateView() having built the binding. Reaching here without it
        // ends in a throw.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View root = (View) binding.root;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        dialog.setContentView(root);
        this.dialog = dialog;
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        RecyclerView logRecyclerView = (RecyclerView) binding.logRecyclerView;
        this.requireContext();
        logRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((RecyclerView) binding.logRecyclerView).setAdapter(
            (LogAdapter) this.adapter.getValue()
        );
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        DialogDebounceCallback.applyDebounce(
            (ImageView) binding.closeLogButton,
            new LogClickListener(this, 0)
        );
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        DialogDebounceCallback.applyDebounce(
            (ImageView) binding.clearLogButton,
            new LogClickListener(this, 1)
        );
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Export and copy buttons are optional in the layout.
        ImageView exportLogButton = (ImageView) binding.exportLogButton;
        // A null button here is skipped, unlike the required views checked in onCreateView().
        if (exportLogButton != null) {
            DialogDebounceCallback.applyDebounce(
                exportLogButton,
                new LogClickListener(this, 2)
            );
        }
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ImageView copyLogButton = (ImageView) binding.copyLogButton;
        if (copyLogButton != null) {
            DialogDebounceCallback.applyDebounce(
                copyLogButton,
                new LogClickListener(this, 3)
            );
        }
        Collectors.launch(
            this.getViewLifecycleOwner(), new LogAction(this, 1)
        );
        Collectors.collect(
            Sources.appConfig,
            this.getViewLifecycleOwner(),
            new LogAction(this, 2)
        );
        Object viewModel = this.viewModel;
        // Entries and status are both observed with the owner from this.getViewLifecycleOwner(), the same one used for
        // the coroutines above.
        MutableLiveData entries = ((AppViewModel) ((Lazy) viewModel).getValue())
            .logHolder.entries;
        entries.observe(
            this.getViewLifecycleOwner(),
            new ObserverAdapter(new LogAction(this, 3), 2)
        );
        MutableLiveData status = ((AppViewModel) ((Lazy) viewModel).getValue())
            .state.status;
        status.observe(
            this.getViewLifecycleOwner(),
            new ObserverAdapter(new LogAction(this, 0), 2)
        );
    }

    @Override
    public final View onCreateView(
        LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState
    ) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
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
                                Intrinsics.checkNotNullExpressionValue(view, "getRoot(...)");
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
    public final void onStop() {
        super.onStop();
        TransparentDialog dialog = this.dialog;
        // Only a dialog that is showing is cancelled.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        } else {
            return;
        }
    }
}
