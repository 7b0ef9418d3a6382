/*
 * Reads a file from the app's bundled assets as UTF-8 text and parses it as a JSON array or a JSON
 * object. Both public loaders go through read. Each failure becomes an IllegalStateException: a
 * file that is missing or cannot be read is reported as "missing asset", and text that does not
 * parse is reported as "bad asset".
 */
package app.config;

import android.content.Context;

import app0.App;
import app0.hidden.Hidden0;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps the Context for two loaders that read a bundled asset file and return a JSONArray or a
 * JSONObject.
 */
public final class AssetPayloadLoader {
    public final Context context;

    // Bind native implementations
    static {
        App.registerNativesForClass(4, AssetPayloadLoader.class);
        Hidden0.special_clinit_4_30(AssetPayloadLoader.class);
    }

    public AssetPayloadLoader(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public final JSONArray loadArray(String filename) {
        try {
            return new JSONArray(read(filename));
        } catch (JSONException e) {
            throw new IllegalStateException("bad asset " + filename, e);
        }
    }

    public final JSONObject loadObject(String filename) {
        try {
            return new JSONObject(read(filename));
        } catch (JSONException e) {
            throw new IllegalStateException("bad asset " + filename, e);
        }
    }

    private String read(String filename) {
        try (InputStream in = context.getAssets().open(filename)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Copies in 8192-byte chunks until read signals the end of the stream with -1, so a
            // file of any size is read whole.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            // Decodes only after the whole file has been collected, so a multi-byte UTF-8
            // character split across two chunks still decodes correctly.
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException("missing asset " + filename, e);
        }
    }
}
