/*
 * Resolves the launcher activity from the package manager and builds it with its launch intent. It
 * prints every visible TextView by walking the view tree depth first. It then lays the window out
 * at a fixed 1080×1920 and draws it with native graphics into a bitmap written as PNG.
 */
package run

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app in its host: the application from the manifest, then the launcher activity the
 * manifest names; prints the texts on screen and saves target/main-screen.png.
 * Run: mvn -B -o test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        val launch: Intent? = context.packageManager.getLaunchIntentForPackage(context.packageName)
        // A null launch intent means the manifest declares no launcher activity.
        assertNotNull(launch)
        // The launch intent is passed on so the activity sees the same intent it gets on a device.
        val activity = Robolectric.buildActivity(Class.forName(launch!!.component!!.className)
            .asSubclass(android.app.Activity::class.java), launch).setup().get()
        val root = activity.window.decorView
        printTexts(root)
        // Measure and layout must come before draw, or the decor view can draw at zero size. The
        // bitmap uses the same 1080×1920.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory. use closes the stream even if compress
        // throws.
        File("target/main-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved target/main-screen.png")
    }

    private fun printTexts(view: View) {
        if (view is TextView && view.visibility == View.VISIBLE) {
            // A view without an id would make getResourceEntryName throw, so it is printed under
            // android.R.id.text1's entry name instead.
            println(view.resources.getResourceEntryName(view.id.takeIf { it != View.NO_ID } ?: android.R.id.text1) + ": " + view.text)
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
