/*
 * Carries out the log card's button actions on the lines the owner's LogAdapter currently holds.
 * Close dismisses the owner's dialog. Clear empties the view model's log list and, when the source
 * is an EntrySource, its store as well. Export writes the joined lines to a cache file and offers
 * it through a share chooser, and copy puts the same text on the clipboard. Export and copy both
 * go through text(), so they produce identical content.
 */
package app.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import app.adapter.LogAdapter;
import app.callback.EntrySource;
import app.viewmodel.AppViewModel;

import com.upnetdtunnel.pro.R;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** LogViewerFragment's buttons: 0 close, 1 clear, 2 export (a file shared through an intent), 3 copy. */
public final class LogClickListener implements Function0<Object> {
    public final LogViewerFragment owner;
    public final int kind;

    public LogClickListener(LogViewerFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // requireContext() throws IllegalStateException when the fragment is not attached, before
        // any kind is handled, even close.
        Context context = owner.requireContext();
        switch (kind) {
            case 0:
                Dialog dialog = owner.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case 1:
                AppViewModel viewModel = (AppViewModel) ((Lazy) owner.viewModel).getValue();
                // A fresh empty list replaces the old value instead of the old list being cleared
                // in place.
                viewModel.logHolder.entries.setValue(new ArrayList<String>());
                if (viewModel.entries.source instanceof EntrySource) {
                    ((EntrySource) viewModel.entries.source).logStore.clear();
                }
                break;
            case 2:
                // Every export overwrites the same cache file, logs/log.txt.
                File file = new File(new File(context.getCacheDir(), "logs"), "log.txt");
                file.getParentFile().mkdirs();
                try (FileWriter writer = new FileWriter(file)) {
                    writer.write(text());
                } catch (IOException e) {
                    // A write failure ends the action with no chooser shown and no message.
                    return Unit.INSTANCE;
                }
                // getUriForFile throws IllegalArgumentException unless a FileProvider with this
                // package-based authority covers the cache logs folder.
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".logs", file);
                // The read grant lets the receiving app open the content URI without any storage
                // permission of its own.
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                owner.startActivity(Intent.createChooser(send, context.getString(R.string.picker_log_export_title)));
                break;
            default:
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("log", text()));
                break;
        }
        return Unit.INSTANCE;
    }

    /** The shown lines, one a line. */
    private String text() {
        return String.join("\n", ((LogAdapter) owner.adapter.getValue()).entries);
    }
}
