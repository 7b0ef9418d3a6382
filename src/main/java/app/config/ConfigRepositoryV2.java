/*
 * Supplies the config list from the V2 config endpoint. It falls back first on a copy cached in
 * MMKV under "configs_v2" and then on the bundled configs_v2.json asset. load hands the choice of
 * source to CachedResponse.load, passing a V2ConfigResponse parser, a fetch lambda, fromResponse,
 * and an asset lambda that goes through fromJson. Both converters end in ConfigParser, so server
 * data and asset data become the same kind of Config objects.
 */
package app.config;

import app0.App;
import app0.hidden.Hidden0;

import com.tencent.mmkv.MMKV;

import configapi.ConfigRequest;
import configapi.ConfigServiceGrpc;
import configapi.V2ConfigResponse;


import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import kotlin.jvm.internal.Intrinsics;

import repository.ConfigSourceV2;

/**
 * Implements ConfigSourceV2, with the same dependencies as ConfigRepositoryV1. The static
 * converters take a JSONArray or a V2ConfigResponse.
 */
public final class ConfigRepositoryV2 implements ConfigSourceV2 {
    public final ConfigServiceGrpc.ConfigServiceBlockingStub configService;
    public final MMKV mmkv;
    public final AssetPayloadLoader assetPayloadLoader;
    /**
     * Differs from the "configs_v1" and "config_v3" keys, so the cached copies for the different
     * versions do not overwrite one another even in the same MMKV instance.
     */
    private static final String CACHE_KEY = "configs_v2";

    // Bind native implementations
    static {
        App.registerNativesForClass(6, ConfigRepositoryV2.class);
        Hidden0.special_clinit_6_40(ConfigRepositoryV2.class);
    }

    public ConfigRepositoryV2(ConfigServiceGrpc.ConfigServiceBlockingStub configService, MMKV mmkv, AssetPayloadLoader assetPayloadLoader) {
        Intrinsics.checkNotNullParameter(configService, "configService");
        Intrinsics.checkNotNullParameter(mmkv, "mmkv");
        Intrinsics.checkNotNullParameter(assetPayloadLoader, "assetPayloadLoader");
        this.configService = configService;
        this.mmkv = mmkv;
        this.assetPayloadLoader = assetPayloadLoader;
    }

    /**
     * Reuses ConfigParser.configs, so asset entries get the same defaults as JSON elsewhere: 0 for
     * missing numbers, empty strings, and null for description and icon.
     */
    public static ArrayList fromJson(JSONArray array) {
        return ConfigParser.configs(array);
    }

    /**
     * Maps each protobuf Config in the order the server sent it; an empty response gives an empty
     * list.
     */
    public static ArrayList fromResponse(V2ConfigResponse response) {
        ArrayList list = new ArrayList();
        for (configapi.Config c : response.getConfigsList()) {
            list.add(ConfigParser.config(c));
        }
        return list;
    }

    /** The cached list unless forceRefresh, else the server's (then cached); failing that the cache, then the asset. */
    public final List load(boolean forceRefresh) {
        return CachedResponse.load(mmkv, CACHE_KEY, forceRefresh, V2ConfigResponse.parser(),
                () -> configService.getConfigsV2(ConfigRequest.getDefaultInstance()), ConfigRepositoryV2::fromResponse,
                () -> fromJson(assetPayloadLoader.loadArray("configs_v2.json")));
    }
}
