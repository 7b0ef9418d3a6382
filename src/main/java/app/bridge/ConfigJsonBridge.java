/*
 * Hands JavaScript in a WebView the currently selected config as a JSON object string, or null
 * when nothing is selected. The object is built by hand in a StringBuilder: keys and string values
 * pass through JsonStrings.appendQuoted, while id, category_id and sorter are appended as bare
 * numbers. A null description or icon is written as an empty string.
 */
package app.bridge;

import android.webkit.JavascriptInterface;

import storage.StorageHolder;
import app.model.Config;
import app.viewmodel.ConfigViewModel;

import app.json.JsonStrings;

public final class ConfigJsonBridge {
    public final StorageHolder app;

    public ConfigJsonBridge(StorageHolder app) {
        this.app = app;
    }

    @JavascriptInterface
    public final String execute() {
        Config config = (Config) ((ConfigViewModel) app.viewModel).selectedConfig.getValue();
        if (config != null) {
            // Keys are written in the fixed order id, category_id, name, description, mode,
            // sorter, icon, separated by commas with no trailing comma.
            StringBuilder builder = new StringBuilder();
            builder.append('{');
            JsonStrings.appendQuoted("id", builder);
            builder.append(':');
            builder.append(config.id);
            builder.append(',');
            JsonStrings.appendQuoted("category_id", builder);
            builder.append(':');
            builder.append(config.categoryId);
            builder.append(',');
            String name = config.name;
            JsonStrings.appendQuoted("name", builder);
            builder.append(':');
            JsonStrings.appendQuoted(name, builder);
            builder.append(',');
            String description = config.description;
            // A missing description is sent as an empty string, so the field is always a JSON
            // string rather than absent.
            if (description == null) {
                description = "";
            }
            JsonStrings.appendQuoted("description", builder);
            builder.append(':');
            JsonStrings.appendQuoted(description, builder);
            builder.append(',');
            String mode = config.mode;
            JsonStrings.appendQuoted("mode", builder);
            builder.append(':');
            JsonStrings.appendQuoted(mode, builder);
            builder.append(',');
            JsonStrings.appendQuoted("sorter", builder);
            builder.append(':');
            builder.append(config.sorter);
            builder.append(',');
            String icon = config.icon;
            if (icon == null) {
                icon = "";
            }
            JsonStrings.appendQuoted("icon", builder);
            builder.append(':');
            JsonStrings.appendQuoted(icon, builder);
            builder.append('}');
            return builder.toString();
        }
        // A page has to handle null here, meaning no config is selected.
        return null;
    }
}
