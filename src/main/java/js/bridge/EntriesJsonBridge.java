/*
 * Gives page JavaScript the stored entries as a JSON array string, in the log's iteration order.
 * Each entry becomes an object holding its key mapped to the formatter's text, and one formatter
 * instance is fetched once for the whole pass.
 */
package js.bridge;

import android.webkit.JavascriptInterface;

import app.callback.EntrySource;

import entry.Entry;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import model.EntryFormatter;
import model.EntryStore;

import org.json.JSONArray;

import storage.StorageHolder;

import app.viewmodel.AppViewModel;

public final class EntriesJsonBridge {
    public final StorageHolder owner;

    public EntriesJsonBridge(StorageHolder storageHolder) {
        this.owner = storageHolder;
    }

    @JavascriptInterface
    public final String execute() {
        EntryStore entries = ((AppViewModel) this.owner.viewModel).entries;
        Iterable all = ((EntrySource) entries.source).logStore.all();
        EntryFormatter entryFormatter = (EntryFormatter) entries.formatter.getValue();
        // The list is presized to the log's size when it is a Collection, or to 10 otherwise. An
        // empty log yields the string []. Entries sharing a key stay as separate objects rather
        // than merging.
        ArrayList rows = new ArrayList(CollectionsKt.collectionSizeOrDefault(all, 10));
        for (Entry entry : (Iterable<Entry>) all) {
            // each entry becomes a single key/value object in the array
            rows.add(MapsKt.mapOf(new Pair(entry.key(), entryFormatter.format(entry))));
        }
        return new JSONArray(rows).toString();
    }
}
