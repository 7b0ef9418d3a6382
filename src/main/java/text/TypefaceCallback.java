/*
 * Callback that receives a typeface once loading completes.
 */
package text;

import android.graphics.Typeface;

public interface TypefaceCallback {
    void onLoaded(Typeface typeface);
}
