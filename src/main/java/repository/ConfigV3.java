/*
 * Immutable holder of a version number and two lists. The constructor keeps the lists it is given,
 * so later changes to them show through.
 */
package repository;

import app.model.Category;
import app.model.Config;

import java.util.List;

/** A versioned config set: categories and their configs. */
public final class ConfigV3 {
    public final int version;
    public final List<Category> categories;
    public final List<Config> configs;

    public ConfigV3(int version, List<Category> categories, List<Config> configs) {
        this.version = version;
        this.categories = categories;
        this.configs = configs;
    }
}
