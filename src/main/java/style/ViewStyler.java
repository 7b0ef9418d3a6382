package style;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.TextView;

/** Tints and rounds the views of a themed dialog. */
public final class ViewStyler {
    private ViewStyler() {
    }

    public static void tintImage(ImageView view, int color) {
        view.setImageTintList(ColorStateList.valueOf(color));
    }

    public static void tintBackground(TextView view, int color) {
        view.setBackgroundTintList(ColorStateList.valueOf(color));
    }

    /** Gives the view a rounded background; its background tint keeps the colour. */
    public static void setCornerRadius(TextView view, float radius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(0xFFFFFFFF);
        shape.setCornerRadius(radius);
        view.setBackground(shape);
    }
}
