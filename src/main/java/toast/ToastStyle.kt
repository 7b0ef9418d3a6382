/*
 * Android resource IDs for a toast's background, icon, accent color and title color.
 */
package toast

data class ToastStyle(
    val backgroundDrawableResId: Int,
    val iconDrawableResId: Int,
    val accentColorResId: Int,
    val titleColorResId: Int
)
