package app.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.t0_2;

import color.ColorParser;
import app.databinding.ItemConfigBinding;
import app.image.ImageLoader;
import app.model.Category;
import app.model.Config;
import app.settings.SettingKeys;
import app.settings.SettingStore;
import app.ui.ViewStyler;
import androidx.recyclerview.widget.RecyclerView;
import app.viewmodel.ConfigViewModel;

import com.upnetdtunnel.pro.R;
import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.text.StringsKt;
import java.util.regex.Pattern;

/**
 * Shows one flat list that mixes category headers and config rows. items holds ListItem objects in
 * display order.
 */
public final class ConfigListAdapter extends RecyclerView.Adapter {
    public final ConfigViewModel viewModel;
    public final ArrayList items;

    public ConfigListAdapter(ConfigViewModel viewModel) {
        this.viewModel = viewModel;
        this.items = new ArrayList();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        ListItem item = (ListItem) items.get(position);
        if (item instanceof CategoryHeader) {
            return 1;
        } else {
            if (!(item instanceof ConfigItem)) {
                throw new NoWhenBranchMatchedException();
            }
            return 2;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Tint used when the category color cannot be parsed
        Object fallbackColor = 0;

        ListItem item = (ListItem) items.get(position);
        if (item instanceof CategoryHeader) {
            CategoryViewHolder holder2 = (CategoryViewHolder) holder;
            Category category = ((CategoryHeader) item).category;
            t0_2 views = holder2.views;
            // Colors are read from settings on every bind, so a settings change shows up once the
            // rows are bound again.
            int textColor = ColorParser.parse((String) SettingStore.get(SettingKeys.textColor));
            Object number;
            try {
                number = Color.parseColor(category.color);
            } catch (Throwable e) {
                number = ResultKt.createFailure(e);
            }
            // Any result other than a ResultFailure is used as the parsed color. A failure falls
            // back to 0, which as an ARGB color is fully transparent.
            int defaultTint = ((Number) (!(number instanceof Result.Failure) ? number : fallbackColor)).intValue();
            LinearLayout root = (LinearLayout) views.m;
            TextView nameText = (TextView) views.n;
            root.setBackgroundTintList(ColorStateList.valueOf(defaultTint));
            nameText.setText(category.name);
            nameText.setTextColor(textColor);
        } else if (item instanceof ConfigItem) {
            ConfigViewHolder holder3 = (ConfigViewHolder) holder;
            ConfigItem item2 = (ConfigItem) item;
            Category category = item2.category;
            Config config = item2.config;
            ItemConfigBinding views = holder3.views;
            String configIconUrl = config.icon;
            int textColor = ColorParser.parse((String) SettingStore.get(SettingKeys.textColor));
            int iconColor = ColorParser.parse((String) SettingStore.get(SettingKeys.iconColor));
            boolean showMode = ((Boolean) SettingStore.get(SettingKeys.showMode)).booleanValue();

            ConfigViewModel selectedItem = viewModel;
            MutableLiveData selectedLiveData;
            Config selectedConfig;
            Integer selectedConfigId;
            // selectedConfigId stays null when nothing is selected, and then no row shows the
            // selection icon.
            if (selectedItem != null && (selectedLiveData = selectedItem.selectedConfig) != null
                    && (selectedConfig = (Config) selectedLiveData.getValue()) != null) {
                selectedConfigId = selectedConfig.id;
            } else {
                selectedConfigId = null;
            }
            LinearLayout card = (LinearLayout) views.configCard;
            ImageView selectionIcon = (ImageView) views.configSelectionIcon;
            TextView nameText = (TextView) views.configNameText;
            TextView modeText = (TextView) views.configModeText;
            TextView descriptionText = (TextView) views.configDescriptionText;
            Object number;
            try {
                number = Color.parseColor(category.color);
            } catch (Throwable e) {
                number = ResultKt.createFailure(e);
            }
            card.setBackgroundTintList(ColorStateList.valueOf(((Number) (!(number instanceof Result.Failure) ? number : fallbackColor)).intValue()));
            nameText.setText(config.name);
            nameText.setTextColor(textColor);
            String descString = config.description;
            if (descString != null) {
                // Runs of CR and LF become a single space, then both ends are trimmed. For
                // example, "a\r\n\nb\n" becomes "a b".
                Pattern pattern = Pattern.compile("[\\r\\n]+");
                String replaceAllWithSpace = pattern.matcher(descString).replaceAll(" ");
                descString = StringsKt.trim((CharSequence) replaceAllWithSpace).toString();
            } else {
                descString = null;
            }
            if (descString == null) {
                descString = "";
            }
            descriptionText.setText(descString);
            descriptionText.setTextColor(textColor);
            // 0 is VISIBLE and 8 is GONE, so an empty or missing description takes up no space.
            descriptionText.setVisibility(descString.length() > 0 ? 0 : 8);
            String strOrEmpty = config.mode;

            modeText.setText(strOrEmpty != null ? strOrEmpty : "");
            modeText.setTextColor(textColor);
            // The showMode setting hides the mode text even when the config has a mode.
            modeText.setVisibility(showMode ? 0 : 8);
            // The icon is shown only on the row whose id equals the selected config's id.
            selectionIcon.setVisibility(selectedConfigId == null || config.id != selectedConfigId.intValue() ? 8 : 0);
            FrameLayout iconContainer = (FrameLayout) views.configIconContainer;
            // The container is hidden for a null or blank icon URL, but the loader below is still
            // called with that value.
            iconContainer.setVisibility(configIconUrl != null && !StringsKt.isBlank(configIconUrl) ? 0 : 8);
            ViewStyler.tintImage(selectionIcon, iconColor);
            ImageView iconView = (ImageView) views.configIconImage;
            ImageLoader.load(iconView, configIconUrl);
            ((LinearLayout) views.configCard).setOnClickListener(new ConfigClickListener(selectedItem, 0, config));
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each required child view is checked in turn. id and id2 track the view being checked, so
        // the exception names the first one that is missing.
        switch (viewType) {
            case 1:
                View categoryView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
                int id = R.id.categoryHeader;
                LinearLayout header = (LinearLayout) ViewBindings.findChildViewById(categoryView, R.id.categoryHeader);
                if (header != null) {
                    id = R.id.categoryNameText;
                    TextView nameText = (TextView) ViewBindings.findChildViewById(categoryView, R.id.categoryNameText);
                    if (nameText != null) {
                        LinearLayout rootView = (LinearLayout) categoryView;
                        t0_2 views = new t0_2(rootView, header, nameText, 28);
                        return new CategoryViewHolder(views);
                    }
                }
                String categoryResourceName = categoryView.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(categoryResourceName));
            case 2:
                View configView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_config, parent, false);
                int id2 = R.id.configCard;
                LinearLayout background = (LinearLayout) ViewBindings.findChildViewById(configView, R.id.configCard);
                if (background != null) {
                    id2 = R.id.configDescriptionText;
                    TextView descText = (TextView) ViewBindings.findChildViewById(configView, R.id.configDescriptionText);
                    if (descText != null) {
                        id2 = R.id.configIconContainer;
                        FrameLayout iconContainer = (FrameLayout) ViewBindings.findChildViewById(configView, R.id.configIconContainer);
                        if (iconContainer != null) {
                            id2 = R.id.configIconImage;
                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(configView, R.id.configIconImage);
                            if (imageView != null) {
                                id2 = R.id.configModeText;
                                TextView modeText = (TextView) ViewBindings.findChildViewById(configView, R.id.configModeText);
                                if (modeText != null) {
                                    id2 = R.id.configNameText;
                                    TextView configNameText = (TextView) ViewBindings.findChildViewById(configView, R.id.configNameText);
                                    if (configNameText != null) {
                                        id2 = R.id.configSelectionIcon;
                                        ImageView selectionIcon = (ImageView) ViewBindings.findChildViewById(configView, R.id.configSelectionIcon);
                                        if (selectionIcon != null) {
                                            LinearLayout rootView2 = (LinearLayout) configView;
                                            ItemConfigBinding binding = new ItemConfigBinding(rootView2, background, descText, iconContainer, imageView, modeText, configNameText, selectionIcon);
                                            return new ConfigViewHolder(binding);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                String resourceName = configView.getResources().getResourceName(id2);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            // Only view types 1 and 2 from itemViewType are supported.
            default:
                String msg = ("Unsupported viewType: " + viewType).toString();
                throw new IllegalStateException(msg);
        }
    }
}
