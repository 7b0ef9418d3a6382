package app.config;

import android.content.Context;

import app0.App;
import app0.hidden.Hidden0;

import org.json.JSONArray;
import org.json.JSONObject;

import pc.j_2;

/**
 * Keeps the Context for two native loaders that take a file name and return a JSONArray or a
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
        j_2.e("context", context);
        this.context = context;
    }

    public final native JSONArray a(String filename);

    public final native JSONObject b(String filename);
}
