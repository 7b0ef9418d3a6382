package app.bridge;

import storage.StorageHolder;
import app.model.Category;
import app.model.Config;
import app.snapshot.ConfigSnapshot;
import app.viewmodel.ConfigViewModel;

import android.webkit.JavascriptInterface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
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
        // Returns null rather than an empty array while no snapshot exists.
        if (snapshot == null) {
            return null;
        }
        Iterable categories = snapshot.categories;
        Collection result = new ArrayList();

        // Categories keep their snapshot order. Every config is scanned for each category, so the
        // cost is categories times configs.
        for (Object element : categories) {
            Iterable configs = snapshot.configs;
            Collection favorites = new ArrayList();
            for (Object config : configs) {
                Config configuration = (Config) config;
                if (configuration.categoryId == ((Category) element).id) {
                    favorites.add(config);
                }
            }

            Map configs2 = null;
            // A category with no matching config is left out of the result entirely; it is never
            // sent with an empty items list.
            if (!favorites.isEmpty()) {
                Pair[] groups = new Pair[5];
                groups[0] = new Pair("id", ((Category) element).id);
                groups[1] = new Pair("name", ((Category) element).name);
                groups[2] = new Pair("sorter", ((Category) element).sorter);
                groups[3] = new Pair("color", ((Category) element).color);
                Iterable items = favorites;
                Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(favorites, 10));
                for (Object item : items) {
                    Config it = (Config) item;
                    collection.add(MapsKt.mapOf(new Pair("id", it.id), new Pair("name", it.name), new Pair("description", it.description), new Pair("mode", it.mode), new Pair("sorter", it.sorter), new Pair("icon", it.icon)));
                }
                groups[4] = new Pair("items", collection);
                configs2 = MapsKt.mapOf(groups);
            }
            if (configs2 != null) {
                result.add(configs2);
            }
        }

        List list = (List) result;
        // Produces a JSON array such as
        // [{"id":..,"name":..,"sorter":..,"color":..,"items":[{"id":..,"name":..,...}]}].
        return new JSONArray(list).toString();
    }
}
