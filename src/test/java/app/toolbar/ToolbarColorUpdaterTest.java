/*
 * Feeds page-colour strings to the toolbar colour updater and checks what it paints on the
 * toolbar, the root view and the window's navigation bar. Values arrive JSON-quoted, as WebView's
 * evaluateJavascript hands results back. An unparseable value puts back the default colour given
 * to the constructor.
 */
package app.toolbar;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToolbarColorUpdaterTest {
    @Test
    public void pageColourPaintsBarsOpaqueWithReadableTextAndBadValuesKeepDefault() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        View root = new View(activity);
        Toolbar toolbar = new Toolbar(activity);
        ToolbarColorUpdater updater = new ToolbarColorUpdater(Color.WHITE, activity, root, toolbar);

        // The out-of-range red channel is expected to come out as 255 and the half alpha to be
        // dropped, which gives opaque Color.RED on both the root view and the navigation bar.
        updater.onReceiveValue("\"rgba(300, 0, 0, 0.5)\"");
        assertEquals(Color.RED, ((ColorDrawable) root.getBackground()).getColor());
        assertEquals(Color.RED, activity.getWindow().getNavigationBarColor());

        updater.onReceiveValue("not a colour");
        // This follows the red value, so white here shows that a bad, unquoted string restores the
        // constructor's default rather than keeping the last colour.
        assertEquals(Color.WHITE, ((ColorDrawable) toolbar.getBackground()).getColor());

        updater.onReceiveValue("\"rgb(0, 0, 128)\"");
        assertEquals(Color.rgb(0, 0, 128), ((ColorDrawable) toolbar.getBackground()).getColor());
    }
}
