/*
 * Static helpers only. setVisible uses GONE, so a hidden view also gives up its layout space.
 */
package q8;

import android.view.View;

/** View helpers of the dialogs. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** Shows the view, or hides it with GONE. */
    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
