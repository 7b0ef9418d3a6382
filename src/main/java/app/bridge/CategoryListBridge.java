/*
 * Builds, for JavaScript in a WebView, a JSON array string of categories with their configs. For
 * each category in the current snapshot it gathers the configs whose categoryId matches the
 * category id. Only categories with at least one such config appear, each as an object with id,
 * name, sorter, color and an items array. Both categories and their items keep snapshot order.
 */
package app.bridge;

import storage.StorageHolder;
import app.model.Category;
import app.model.Config;
import app.snapshot.ConfigSnapshot;
import app.viewmodel.ConfigViewModel;

import android.webkit.JavascriptInterface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import org.json.JSONArray;

public final class CategoryListBridge {
    public final StorageHolder app;

    public CategoryListBridge(StorageHolder app) {
        this.app = app;
    }

    @JavascriptInterface
    public final String execute() {
        ConfigSnapshot snapshot = (ConfigSnapshot) ((ConfigViewModel) app.viewModel).snapshot.getValue();
        if (snapshot == null) {
            // No snapshot gives null, while a snapshot with no category holding a config gives an
            // empty JSON array.
            return null;
        }
        Collection result = new ArrayList();

        for (Object category : snapshot.categories) {
            Collection matching = new ArrayList();
            for (Object config : snapshot.configs) {
                Config configuration = (Config) config;
                // Every config is scanned once per category, so the work grows as the number of
                // categories times the number of configs.
                if (configuration.categoryId == ((Category) category).id) {
                    matching.add(config);
                }
            }

            Map group = null;
            // A category without configs builds no group and is left out of the JSON.
            if (!matching.isEmpty()) {
                Pair[] fields = new Pair[5];
                fields[0] = new Pair("id", ((Category) category).id);
                fields[1] = new Pair("name", ((Category) category).name);
                fields[2] = new Pair("sorter", ((Category) category).sorter);
                fields[3] = new Pair("color", ((Category) category).color);
                Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(matching, 10));
                for (Object item : matching) {
                    Config it = (Config) item;
                    // Each config map carries id, name, description, mode, sorter and icon; the
                    // category id is left out because the enclosing group already gives it.
                    collection.add(MapsKt.mapOf(new Pair("id", it.id), new Pair("name", it.name), new Pair("description", it.description), new Pair("mode", it.mode), new Pair("sorter", it.sorter), new Pair("icon", it.icon)));
                }
                fields[4] = new Pair("items", collection);
                group = MapsKt.mapOf(fields);
            }
            if (group != null) {
                result.add(group);
            }
        }

        // JSONArray turns the list of maps, and the lists nested in them, into JSON objects and
        // arrays.
        return new JSONArray(result).toString();
    }
}
