package app.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import c8.TextHelper;
import kotlin.jvm.internal.Intrinsics;
import o5.NotificationBinding;
import q8.ViewUtils;

/**
 * Title, HTML message, an optional primary button and a progress state. Both buttons start hidden
 * until a click listener is set.
 */
public final class NotificationDialog
    extends TransparentDialog {
    public final NotificationBinding binding;
    public       RoundedBitmapTarget imageTarget;
    public       android.view.View.OnClickListener confirmAction;

    public NotificationDialog(Context context, NotificationBinding binding) {
        super(context);
        Intrinsics.checkNotNullParameter(binding, "binding");
        // The close button always dismisses, whether or not the dialog is cancelable.
        this.binding = binding;
        binding.closeDialogButton.setOnClickListener(
            new DismissClickListener(this, 0)
        );
        // 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = binding.root;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        this.setContentView(root);
        // The override below also shows the close button, so this call makes it visible.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        ViewUtils.setVisible(binding.primaryButton, false);
        ViewUtils.setVisible(binding.secondaryButton, false);
    }

    /**
     * Clears the pending Glide load so it cannot draw into a closed dialog. When no target is
     * held, nothing happens, so a second call does nothing.
     */
    public final void releaseImage() {
        RoundedBitmapTarget target = this.imageTarget;
        if (target == null) {
            return;
        } else {
            com.bumptech.glide.Glide.with(this.getContext()).clear(
                target
            );
            this.imageTarget = null;
        }
    }

    /**
     * Text goes through TextHelper.fromHtml. The fragments set LinkMovementMethod on this view so
     * links can be clicked.
     */
    public final void setMessage(CharSequence charSequence) {
        binding.dialogContentText.setText(
            TextHelper.fromHtml(charSequence)
        );
    }

    @Override
    public final void setTitle(CharSequence charSequence) {
        binding.titleText.setText(TextHelper.fromHtml(charSequence));
    }

    /**
     * Does not show the button. Only setButtonClickListener makes it visible.
     */
    public final void setButtonText(CharSequence charSequence) {
        binding.primaryButton.setText(
            TextHelper.fromHtml(charSequence)
        );
    }

    /** Shows the primary button and keeps its confirm action, which DialogClickListener kind 1 runs. */
    public final void setConfirmAction(android.view.View.OnClickListener action) {
        this.confirmAction = action;
        setButtonClickListener(action);
    }

    public final void setButtonClickListener(
        android.view.View.OnClickListener onClickListener
    ) {
        AppCompatButton button = binding.primaryButton;
        ViewUtils.setVisible(button, true);
        button.setOnClickListener(onClickListener);
    }

    /**
     * Hides the content text and the footer and shows the progress bar (0 is View.VISIBLE).
     */
    public final void showLoading() {
        NotificationBinding binding = this.binding;
        TextView dialogContentText = binding.dialogContentText;
        Intrinsics.checkNotNullExpressionValue(dialogContentText, "dialogContentText");
        ViewUtils.setVisible(dialogContentText, false);
        LinearLayout dialogFooter = binding.dialogFooter;
        Intrinsics.checkNotNullExpressionValue(dialogFooter, "dialogFooter");
        ViewUtils.setVisible(dialogFooter, false);
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    public final void showContent() {
        NotificationBinding binding = this.binding;
        TextView dialogContentText = binding.dialogContentText;
        Intrinsics.checkNotNullExpressionValue(dialogContentText, "dialogContentText");
        // Restores the text and hides the progress bar with View.GONE (8). The footer is left as
        // it is.
        ViewUtils.setVisible(dialogContentText, true);
        binding.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void setCancelable(boolean cancelable) {
        // The close button follows cancelability, so a non-cancelable dialog shows no close
        // control.
        ImageView closeDialogButton = binding.closeDialogButton;
        Intrinsics.checkNotNullExpressionValue(closeDialogButton, "closeDialogButton");
        ViewUtils.setVisible(closeDialogButton, cancelable);
        super.setCancelable(cancelable);
    }

    @Override
    public final void dismiss() {
        // Released before super so the image load is dropped on both dismiss and cancel.
        releaseImage();
        super.dismiss();
    }

    @Override
    public final void cancel() {
        releaseImage();
        super.cancel();
    }
}
