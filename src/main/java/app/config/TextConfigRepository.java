/*
 * Produces a TextConfig map of text keys to strings. The texts come from the text gRPC service,
 * from a copy cached in MMKV under "text_config", or from the bundled texts.json asset. load gives
 * CachedResponse.load a TextConfigResponse parser, a fetch lambda, fromResponse, and an asset
 * lambda that goes through fromJson. Both converters return TextEntry lists, which load then folds
 * into an insertion-ordered map.
 */
package app.config;

import app0.App;
import app0.hidden.Hidden0;

import com.tencent.mmkv.MMKV;


import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import repository.TextConfig;
import repository.TextConfigSource;

import security.CryptoHelper;

import textapi.TextConfigResponse;
import textapi.TextEntry;
import textapi.TextRequest;
import textapi.TextServiceGrpc;

/**
 * Implements TextConfigSource over a text gRPC stub, MMKV and bundled assets. Its cryptoService is
 * a CryptoHelper rather than a CryptoService.
 */
public final class TextConfigRepository implements TextConfigSource {
    public final TextServiceGrpc.TextServiceBlockingStub textService;
    public final MMKV dataSource;
    public final AssetPayloadLoader assetPayloadLoader;
    public final CryptoHelper cryptoService;
    private static final String CACHE_KEY = "text_config";

    // Bind native implementations
    static {
        App.registerNativesForClass(11, TextConfigRepository.class);
        Hidden0.special_clinit_11_40(TextConfigRepository.class);
    }

    public TextConfigRepository(TextServiceGrpc.TextServiceBlockingStub textService, MMKV dataSource, AssetPayloadLoader assetPayloadLoader, CryptoHelper cryptoService) {
        Intrinsics.checkNotNullParameter(textService, "textService");
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        Intrinsics.checkNotNullParameter(assetPayloadLoader, "assetPayloadLoader");
        this.textService = textService;
        this.dataSource = dataSource;
        this.assetPayloadLoader = assetPayloadLoader;
        this.cryptoService = cryptoService;
    }

    /**
     * Builds one TextEntry per element from its "key" and "text" fields. Missing fields become
     * empty strings, so an element without a key is stored under the empty key.
     */
    public final ArrayList fromJson(JSONArray array) {
        ArrayList list = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            list.add(TextEntry.newBuilder().setKey(o.optString("key")).setText(o.optString("text")).build());
        }
        return list;
    }

    /**
     * Copies the server's entries into a mutable list holding the same TextEntry type that the
     * asset path returns.
     */
    public final ArrayList fromResponse(TextConfigResponse textConfig) {
        return new ArrayList(textConfig.getTextsList());
    }

    /** The cached texts unless forceRefresh, else the server's (then cached); failing that the cache, then the asset. */
    public final TextConfig load(boolean forceRefresh) {
        ArrayList entries = CachedResponse.load(dataSource, CACHE_KEY, forceRefresh, TextConfigResponse.parser(),
                () -> textService.getTexts(TextRequest.getDefaultInstance()), this::fromResponse,
                () -> fromJson(assetPayloadLoader.loadArray("texts.json")));
        // A later duplicate of a key overwrites the text but keeps the key's first position; for
        // example, entries (title,A),(body,B),(title,C) give {title=C, body=B}.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        for (Object entry : entries) {
            map.put(((TextEntry) entry).getKey(), ((TextEntry) entry).getText());
        }
        return new TextConfig(map);
    }
}
