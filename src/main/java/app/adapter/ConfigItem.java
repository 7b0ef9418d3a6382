/*
 * Pairs a Config with the Category it is listed under, as one row of the config list. Equality
 * compares both fields null-aware, so the same config under two categories gives two distinct
 * rows.
 */
package app.adapter;

import app.model.Category;
import app.model.Config;
import kotlin.jvm.internal.Intrinsics;

public final class ConfigItem extends ListItem {
    public final Config config;
    public final Category category;

    public ConfigItem(Category category, Config config) {
        super();
        this.category = category;
        this.config = config;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConfigItem)) {
            return false;
        }
        ConfigItem other = (ConfigItem) obj;
        if (!Intrinsics.areEqual(category, other.category)) {
            return false;
        }
        if (!Intrinsics.areEqual(config, other.config)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The category hash is weighted by 31 before adding the config hash; for example, category
        // hash 2 and config hash 5 give 2 * 31 + 5 = 67.
        int result = category.hashCode() * 31;
        return (result + config.hashCode());
    }

    @Override
    public final String toString() {
        return "ConfigItem(category=" + category + ", config=" + config + ")";
    }
}
