/*
 * Immutable pair of category and config lists. The references are final, but the lists are kept as
 * passed in, so later changes to them show through.
 */
package app.snapshot;

import app.model.Category;
import app.model.Config;

import java.util.List;

/** The loaded categories and configs that the config screens and bridges read. */
public final class ConfigSnapshot {
    public final List<Category> categories;
    public final List<Config> configs;

    public ConfigSnapshot(List<Category> categories, List<Config> configs) {
        this.categories = categories;
        this.configs = configs;
    }
}
