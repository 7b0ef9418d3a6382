package app.dialog;

import android.view.View;

/**
 * Both action values dismiss the dialog. Dismiss also releases any pending image load.
 */
public final class DismissClickListener
    implements android.view.View.OnClickListener {
    public final int action;
    public final NotificationDialog dialog;

    public DismissClickListener(NotificationDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                dialog.dismiss();
                return;
            }
            default: {
                dialog.dismiss();
                return;
            }
        }
    }
}
