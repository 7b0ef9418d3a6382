/*
 * Static styling helpers for dialog views: a touch listener that animates presses, tints for
 * images and backgrounds, and a rounded white shape that the background tint colours.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;

/** Styling of dialog views: press effect, tints and rounded button backgrounds. */
public final class ViewStyler {
    private ViewStyler() {
    }

    /** The press effect, on. */
    public static void apply(View view) {
        applyTouchEffect(view, true);
    }

    /** While pressed the view shrinks a little and dims; clicks still go through. Off removes the effect. */
    @SuppressLint("ClickableViewAccessibility")
    public static void applyTouchEffect(View view, boolean enabled) {
        if (!enabled) {
            // Clears any touch listener on the view, including one set elsewhere.
            view.setOnTouchListener(null);
            return;
        }
        view.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // On press the view animates over 80 ms to 95% size and 80% opacity; move
                    // events are ignored.
                    v.animate().scaleX(0.95f).scaleY(0.95f).alpha(0.8f).setDuration(80).start();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Cancel also restores the view, so a gesture taken over by a parent still
                    // ends at full size.
                    v.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(80).start();
                    break;
                default:
                    break;
            }
            // Returning false leaves the event unconsumed, so the view's own click handling still
            // runs.
            return false;
        });
    }

    public static void tintImage(ImageView view, int color) {
        ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(color));
    }

    public static void tintBackground(TextView view, int color) {
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color));
    }

    /** A plain rounded background (radius in dp), coloured by the background tint. */
    public static void setCornerRadius(TextView view, float radius) {
        GradientDrawable shape = new GradientDrawable();
        // A white fill lets the background tint, such as one from tintBackground, set the visible
        // colour.
        shape.setColor(Color.WHITE);
        // Converts dp to pixels: a radius of 8 at density 2.75 gives 22 px.
        shape.setCornerRadius(radius * view.getResources().getDisplayMetrics().density);
        view.setBackground(shape);
    }
}
