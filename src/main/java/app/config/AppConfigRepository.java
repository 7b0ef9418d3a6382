/*
 * Produces an AppConfig map of keys to values from one of three sources: the gRPC config service,
 * a copy kept in MMKV under "app_config", or the bundled app_config.json asset. load gives
 * CachedResponse.load an AppConfigResponse protobuf parser, a lambda that fetches from the server,
 * fromResponse to turn the reply into entries, and a lambda that runs fromJson on the asset. Both
 * converters yield AppConfigEntry objects, so the folding step at the end does not depend on which
 * source supplied the list.
 */
package app.config;

import app0.App;
import app0.hidden.Hidden0;

import appconfigapi.AppConfigEntry;
import appconfigapi.AppConfigRequest;
import appconfigapi.AppConfigResponse;
import appconfigapi.AppConfigServiceGrpc;

import com.tencent.mmkv.MMKV;

import crypto.CryptoService;


import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import repository.AppConfigSource;

/**
 * Implements AppConfigSource. It holds a gRPC stub, MMKV storage, an asset loader and a
 * CryptoService. It converts a JSONArray or an AppConfigResponse and loads with forceRefresh.
 */
public final class AppConfigRepository implements AppConfigSource {
    public final AppConfigServiceGrpc.AppConfigServiceBlockingStub appConfigService;
    public final MMKV dataSource;
    public final AssetPayloadLoader assetPayloadLoader;
    public final CryptoService cryptoService;
    private static final String CACHE_KEY = "app_config";

    // Bind native implementations
    static {
        App.registerNativesForClass(3, AppConfigRepository.class);
        Hidden0.special_clinit_3_40(AppConfigRepository.class);
    }

    public AppConfigRepository(AppConfigServiceGrpc.AppConfigServiceBlockingStub appConfigService, MMKV dataSource, AssetPayloadLoader assetPayloadLoader, CryptoService cryptoService) {
        Intrinsics.checkNotNullParameter(appConfigService, "appConfigService");
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        Intrinsics.checkNotNullParameter(assetPayloadLoader, "assetPayloadLoader");
        Intrinsics.checkNotNullParameter(cryptoService, "cryptoService");
        this.appConfigService = appConfigService;
        this.dataSource = dataSource;
        this.assetPayloadLoader = assetPayloadLoader;
        this.cryptoService = cryptoService;
    }

    /**
     * Builds one AppConfigEntry per array element from its "key" and "value" fields. optString
     * turns a missing field into an empty string, so an entry with no value still reaches the map.
     * An empty array yields an empty list.
     */
    public static List fromJson(JSONArray array) {
        List list = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            list.add(AppConfigEntry.newBuilder().setKey(o.optString("key")).setValue(o.optString("value")).build());
        }
        return list;
    }

    /**
     * Copies the server's entries into a mutable ArrayList, so the server path returns the same
     * list type as the asset path.
     */
    public final ArrayList fromResponse(AppConfigResponse response) {
        return new ArrayList(response.getEntriesList());
    }

    /** The cached config unless forceRefresh, else the server's (then cached); failing that the cache, then the asset. */
    public final AppConfig load(boolean forceRefresh) {
        List entries = CachedResponse.load(dataSource, CACHE_KEY, forceRefresh, AppConfigResponse.parser(),
                () -> appConfigService.getAppConfig(AppConfigRequest.getDefaultInstance()), this::fromResponse,
                () -> fromJson(assetPayloadLoader.loadArray("app_config.json")));
        // LinkedHashMap keeps the entries in order. When a key repeats, the later value overwrites
        // the earlier one but the key keeps its first position; for example, entries
        // (a,1),(b,2),(a,3) give {a=3, b=2}.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        for (Object entry : entries) {
            map.put(((AppConfigEntry) entry).getKey(), ((AppConfigEntry) entry).getValue());
        }
        return new AppConfig(map);
    }
}
