package app.dialog;

import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import app.config.AppViewModel;
import app.webview.LambdaDispatch;
import com.google.android.gms.internal.measurement.k4_2;
import d1.Fragment;
import o5.NotificationBinding;
import p7.ViewSetup;
import pc.BooleanRef;
import q8.ViewUtils;
import zb.Lazy;
import zb.LazyThreadSafetyMode;

/**
 * Hosts a NotificationDialog built from its own binding, with the footer hidden and the progress
 * bar off, and observes the view model's message holder.
 */
public final class LocationDialogFragment extends Fragment {
    public NotificationBinding binding;
    public final Object viewModel;
    public NotificationDialog dialog;

    public LocationDialogFragment() {
        super();
        // NONE mode does no locking, so two threads making the first read at the same time could
        // each build an instance.
        this.viewModel = k4_2.o(
                LazyThreadSafetyMode.NONE,
                new LazyFactory(3, this)
        );
    }

    @Override
    public final void H(View view) {
        pc.j_2.e("view", view);
        // One flag object is shared by the launched block and the message observer below, so a
        // change made by one is seen by the other. It starts as true.
        BooleanRef first = new BooleanRef();
        first.element = true;
        g4.g_2 dispatcher = g4.a_2.a;
        ViewUtils.launch(
                dispatcher, this.p(), new BooleanRefBlock(first, 0)
        );
        NotificationBinding binding = this.binding;
        // binding is set in y(). If it is null, no dialog is built and nothing is observed.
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
                    dispatcher, viewLifecycleOwner, new ac.a_2(3, binding)
            );
            NotificationDialog dialog = new NotificationDialog(this.L(), binding);
            // showContent shows the text and hides the progress bar. The footer is then hidden
            // with View.GONE (8).
            dialog.showContent();
            ((LinearLayout) binding.dialogFooter).setVisibility(8);
            this.dialog = dialog;
            ((AppViewModel) ((Lazy) this.viewModel).getValue()).messageHolder.message.e(
                    this.p(),
                    new ObserverWrapper(
                            new LambdaDispatch(first, 3, this), 2
                    )
            );
        }
    }

    @Override
    public final View y(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup
    ) {
        pc.j_2.e("inflater", layoutInflater);
        // Inflated without a parent. The same root is returned as the fragment view and later
        // given to NotificationDialog as its content.
        this.binding = (
                NotificationBinding.inflate(layoutInflater, null)
        );
        LinearLayout root = (LinearLayout) binding.root;
        if (root == null) {
            throw new IllegalStateException("DialogBinding not available");
        } else {
            return root;
        }
    }

    @Override
    public final void z() {
        this.M = true;
        NotificationDialog dialog = this.dialog;
        // Only a dialog that is showing is cancelled. Cancel also drops any pending image load.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        } else {
            return;
        }
    }
}
