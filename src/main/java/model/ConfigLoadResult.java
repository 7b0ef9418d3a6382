/*
 * Holds the two lists as given; the final fields fix only the references, so the lists themselves
 * can still change.
 */
package model;

import app.model.Category;
import app.model.Config;

import java.util.List;

/** Categories and configs of one load. */
public final class ConfigLoadResult {
    public final List<Category> categories;
    public final List<Config> configs;

    public ConfigLoadResult(List<Category> categories, List<Config> configs) {
        this.categories = categories;
        this.configs = configs;
    }
}
