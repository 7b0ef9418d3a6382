/*
 * Checks LazyFactory, whose first argument picks what invoke() produces. Kinds 0, 5 and 2 give
 * view models for the fragment's activity, with 0 and 5 returning the same AppViewModel instance.
 * Kind 11 turns a supplied File into its absolute form. The fragment is attached with commitNow
 * before any invoke(), so it has an activity when the view models are resolved.
 */
package app.dialog

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.viewmodel.AppViewModel
import app.viewmodel.ConfigViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LazyFactoryTest {
    @Test
    fun dialogKindsResolveTheActivitysViewModelsThroughKoin() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val fragment = Fragment()
        controller.get().supportFragmentManager.beginTransaction().add(fragment, null).commitNow()
        val appViewModel = LazyFactory(0, fragment).invoke()
        assertTrue(appViewModel is AppViewModel)
        assertSame(appViewModel, LazyFactory(5, fragment).invoke())
        assertTrue(LazyFactory(2, fragment).invoke() is ConfigViewModel)
        controller.destroy()
    }

    @Test
    fun preferencesFileMustEndInPreferencesPb() {
        val file = File("settings.preferences_pb")
        assertEquals(file.absoluteFile, LazyFactory(11, { file }).invoke())
        // Only a name ending in "preferences_pb" is accepted; "settings.pb" makes invoke() throw
        // IllegalStateException.
        assertThrows(IllegalStateException::class.java) { LazyFactory(11, { File("settings.pb") }).invoke() }
    }
}
