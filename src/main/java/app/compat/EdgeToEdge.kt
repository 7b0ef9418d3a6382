/*
 * Both methods turn off decor fitting so content lays out under the system bars; the API 35 path
 * also stops the system enforcing a contrast scrim behind the navigation bar.
 */
package app.compat

import android.os.Build
import android.view.Window
import androidx.annotation.RequiresApi

/** Draws the window behind the system bars. */
object EdgeToEdge {
    /**
     * RequiresApi is checked only by lint, so callers must test the SDK level themselves.
     */
    @RequiresApi(35)
    @JvmStatic
    fun applyApi35(window: Window) {
        applyApi30(window)
        window.isNavigationBarContrastEnforced = false
    }

    @RequiresApi(Build.VERSION_CODES.R)
    @JvmStatic
    fun applyApi30(window: Window) {
        window.setDecorFitsSystemWindows(false)
    }
}
