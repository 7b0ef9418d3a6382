/*
 * Glide-backed helper. A whitespace-only URL counts as blank, and clearing cancels any load still
 * pending for that view.
 */
package app.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads an image URL into a view with Glide; a null or blank URL clears the view. */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static void load(ImageView view, String url) {
        if (url == null || url.trim().isEmpty()) {
            Glide.with(view).clear(view);
            return;
        }
        Glide.with(view).load(url).into(view);
    }
}
