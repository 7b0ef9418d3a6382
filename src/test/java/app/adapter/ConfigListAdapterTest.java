/*
 * Binds ConfigListAdapter and LogAdapter rows under Robolectric and checks what they show. The
 * bind helper creates a holder of the position's own view type and binds it, so headers and config
 * rows get their real layouts. Tests fill adapter.items directly and find views by id. The
 * showMode setting is reset after each test so that one test's value cannot leak into the next.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Category;
import app.model.Config;
import app.settings.SettingKeys;
import app.settings.SettingStore;
import app.viewmodel.ConfigViewModel;

import com.upnetdtunnel.pro.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigListAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final FrameLayout parent = new FrameLayout(context);

    @After
    public void resetSettings() {
        SettingStore.put(SettingKeys.showMode, null);
    }

    private View bind(RecyclerView.Adapter adapter, int position) {
        // The view type is requested first because headers and config rows use different holders.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void rowsShowFoldedDescriptionModeColourAndSelectionOnlyOnSelected() {
        // showMode set to false hides the mode label; the tap test leaves it unset and expects the
        // label visible.
        SettingStore.put(SettingKeys.showMode, false);
        ConfigViewModel viewModel = new ConfigViewModel();
        // An unparseable colour string is expected to fall back to a transparent header tint.
        Category category = new Category(1, "Fast", 0, "not a colour");
        // From a description holding CR LF, an empty line and a trailing newline, the row is
        // expected to show a b: the breaks between words shown as one space and the trailing break
        // gone.
        Config selected = new Config(7, 1, "One", "a\r\n\nb\n", "SSH", 0, null);
        // This config's empty description hides the description view, and its icon URL shows the
        // icon container; the null icon of the selected config hides it.
        Config other = new Config(8, 1, "Two", "", "DNS", 1, "https://127.0.0.1/icon.png");
        // Only the config set as selected shows the selection icon.
        viewModel.selectedConfig.setValue(selected);
        ConfigListAdapter adapter = new ConfigListAdapter(viewModel);
        adapter.items.add(new CategoryHeader(category));
        adapter.items.add(new ConfigItem(category, selected));
        adapter.items.add(new ConfigItem(category, other));

        View header = bind(adapter, 0);
        assertEquals("Fast", ((TextView) header.findViewById(R.id.categoryNameText)).getText().toString());
        assertEquals(Color.TRANSPARENT, header.findViewById(R.id.categoryHeader).getBackgroundTintList().getDefaultColor());

        View first = bind(adapter, 1);
        assertEquals("One", ((TextView) first.findViewById(R.id.configNameText)).getText().toString());
        assertEquals("a b", ((TextView) first.findViewById(R.id.configDescriptionText)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.configModeText).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.configSelectionIcon).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.configIconContainer).getVisibility());

        View second = bind(adapter, 2);
        assertEquals(View.GONE, second.findViewById(R.id.configDescriptionText).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.configSelectionIcon).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.configIconContainer).getVisibility());
    }

    @Test
    public void tappingAConfigRowSelectsIt() {
        ConfigViewModel viewModel = new ConfigViewModel();
        Category category = new Category(1, "Fast", 0, "#336699");
        Config config = new Config(3, 1, "Three", null, "SSH", 0, null);
        ConfigListAdapter adapter = new ConfigListAdapter(viewModel);
        adapter.items.add(new ConfigItem(category, config));

        View row = bind(adapter, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.configModeText).getVisibility());
        ((LinearLayout) row.findViewById(R.id.configCard)).performClick();
        // A click on the card view selects the config at once, since the selection is read back
        // without idling the looper.
        assertSame(config, viewModel.selectedConfig.getValue());
    }

    @Test
    public void logLinesAreStyledAndALongPressCopiesTheLine() {
        LogAdapter adapter = new LogAdapter();
        // The entry carries HTML bold tags: the row must show the text without them, while a long
        // press copies the raw line with the tags.
        adapter.entries.add("<b>Connected</b> to 127.0.0.1");
        RecyclerView recycler = new RecyclerView(context);
        recycler.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(context));
        recycler.setAdapter(adapter);
        // Measuring and laying out at 480 by 800 makes the RecyclerView create and bind its first
        // child; without that, getChildAt(0) would be null.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 800);
        TextView text = (TextView) recycler.getChildAt(0).findViewById(R.id.logMessageText);
        assertEquals("Connected to 127.0.0.1", text.getText().toString());
        // Log text is expected in colour #212121.
        assertEquals(Color.parseColor("#212121"), text.getCurrentTextColor());

        text.performLongClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("<b>Connected</b> to 127.0.0.1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
