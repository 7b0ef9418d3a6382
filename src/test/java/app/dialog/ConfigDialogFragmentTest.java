/*
 * Drives ConfigDialogFragment in a bare FragmentActivity and checks how the view model's snapshot
 * becomes list rows, how the dialog closes, and how the scroll position persists. open() adds the
 * fragment and waits for the app's own first snapshot, and only then does a test replace it, so a
 * late first load cannot overwrite test data. Rows are compared as CategoryHeader and ConfigItem
 * lists, which relies on their equals. The scroll test opens the dialog twice, each time in a
 * fresh activity.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CategoryHeader;
import app.adapter.ConfigItem;
import app.adapter.ConfigListAdapter;
import app.model.Category;
import app.model.Config;
import app.snapshot.ConfigSnapshot;
import app.viewmodel.ConfigViewModel;

import com.upnetdtunnel.pro.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ConfigDialogFragmentTest {
    private FragmentActivity activity;
    private ConfigViewModel viewModel;

    private ConfigDialogFragment open() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        ConfigDialogFragment fragment = new ConfigDialogFragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "config").commitNow();
        viewModel = fragment.getViewModel();
        // The app's own load of the bundled configs finishes first; each test then sets its snapshot.
        for (int i = 0; i < 1000 && viewModel.snapshot.getValue() == null; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Idling the main looper delivers the snapshot the fragment's own load posts; the loop
            // allows up to 1000 × 10 ms.
            ShadowLooper.idleMainLooper();
        }
        return fragment;
    }

    /**
     * Gives every config the name "c" plus its id and the type "SSH"; sorter sets its place inside
     * its category.
     */
    private static Config config(int id, int categoryId, int sorter) {
        return new Config(id, categoryId, "c" + id, null, "SSH", sorter, null);
    }

    @Test
    public void listsNonEmptyCategoriesInOrderEachFollowedByItsConfigs() {
        ConfigDialogFragment fragment = open();
        Category first = new Category(1, "First", 1, "#FF0000");
        Category second = new Category(2, "Second", 2, "#00FF00");
        Category empty = new Category(3, "Empty", 0, "#0000FF");
        // x and y share category 1 with sorters 2 and 1, so y must come first. lost points at
        // category 9, which is not in the snapshot, so it appears in no row. empty has no configs
        // and so gets no header.
        Config x = config(10, 1, 2), y = config(11, 1, 1), z = config(12, 2, 0), lost = config(13, 9, 0);
        // Categories are passed as second, empty, first, yet the expected rows start with first,
        // so the adapter reorders categories rather than keeping input order.
        viewModel.snapshot.setValue(new ConfigSnapshot(Arrays.asList(second, empty, first), Arrays.asList(x, z, lost, y)));

        List<Object> expected = Arrays.asList(new CategoryHeader(first), new ConfigItem(first, y), new ConfigItem(first, x),
                new CategoryHeader(second), new ConfigItem(second, z));
        assertEquals(expected, new ArrayList<Object>(((ConfigListAdapter) fragment.adapter.getValue()).items));
        TextView notFound = fragment.requireView().findViewById(R.id.configNotFoundText);
        assertEquals(View.GONE, notFound.getVisibility());

        // A category with no configs yields no rows at all, which turns the not-found text
        // visible.
        viewModel.snapshot.setValue(new ConfigSnapshot(Arrays.asList(first), new ArrayList<Config>()));
        assertEquals(View.VISIBLE, notFound.getVisibility());
    }

    @Test
    public void closeButtonAndPickingAConfigCloseTheDialog() {
        ConfigDialogFragment fragment = open();
        Category category = new Category(1, "First", 1, "#FF0000");
        Config config = config(5, 1, 0);
        viewModel.snapshot.setValue(new ConfigSnapshot(Arrays.asList(category), Arrays.asList(config)));
        fragment.dialog.show();
        fragment.requireView().findViewById(R.id.btnCloseConfig).performClick();
        assertFalse(fragment.dialog.isShowing());

        fragment.dialog.show();
        // Idling lets the RecyclerView lay out its children; without it getChildAt below would
        // find nothing.
        ShadowLooper.idleMainLooper();
        RecyclerView recycler = fragment.requireView().findViewById(R.id.recyclerCategory);
        // Child 0 is the category header, so child 1 is the first config row. Clicking its card
        // must publish that exact instance as selectedConfig and dismiss the dialog.
        recycler.getChildAt(1).findViewById(R.id.configCard).performClick();
        assertSame(config, viewModel.selectedConfig.getValue());
        assertFalse(fragment.dialog.isShowing());
    }

    @Test
    public void scrollPositionIsSavedWhenScrollingStopsAndRestoredOnOpen() {
        RecyclerView recycler = openLongList();
        recycler.smoothScrollToPosition(20);
        // Smooth scrolling runs on frames posted to the looper. Idling 5 s of clock lets it finish
        // and reach the scroll-stop point where the position is saved.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        int first = ((LinearLayoutManager) recycler.getLayoutManager()).findFirstVisibleItemPosition();
        assertTrue(first > 0);
        SharedPreferences prefs = activity.getSharedPreferences("scroll_position", 0);
        // The default -2 matches no valid index and not -1 either, so a missing write fails.
        assertEquals(first, prefs.getInt("scroll_position_index", -2));

        // This builds a new activity and fragment whose only link to the first is the saved
        // preference, so an equal first visible position proves it was restored.
        recycler = openLongList();
        assertEquals(first, ((LinearLayoutManager) recycler.getLayoutManager()).findFirstVisibleItemPosition());
    }

    private RecyclerView openLongList() {
        ConfigDialogFragment fragment = open();
        Category category = new Category(1, "First", 1, "#FF0000");
        List<Config> configs = new ArrayList<>();
        // 40 configs in one category give 41 rows, enough to scroll to position 20.
        for (int i = 0; i < 40; i++) {
            configs.add(config(i, 1, i));
        }
        viewModel.snapshot.setValue(new ConfigSnapshot(Arrays.asList(category), configs));
        fragment.dialog.show();
        ShadowLooper.idleMainLooper();
        return fragment.requireView().findViewById(R.id.recyclerCategory);
    }
}
