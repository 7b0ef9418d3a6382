package ui;

import android.widget.ImageView;

/** View helpers of the dialogs. */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static void tint(ImageView view, int color) {
        view.setColorFilter(color);
    }
}
