package app.config;

import app0.App;
import app0.hidden.Hidden0;

import com.tencent.mmkv.MMKV;

import configapi.ConfigRequest;
import configapi.ConfigServiceGrpc;
import configapi.V1ConfigResponse;


import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import kotlin.jvm.internal.Intrinsics;

import repository.ConfigSourceV1;

/**
 * Implements ConfigSourceV1 over a config gRPC stub, MMKV and bundled assets. The static
 * converters turn a JSONArray or a V1ConfigResponse into an ArrayList.
 */
public final class ConfigRepositoryV1 implements ConfigSourceV1 {
    public final ConfigServiceGrpc.ConfigServiceBlockingStub configService;
    public final MMKV mmkv;
    public final AssetPayloadLoader assetPayloadLoader;
    private static final String CACHE_KEY = "configs_v1";

    // Bind native implementations
    static {
        App.registerNativesForClass(5, ConfigRepositoryV1.class);
        Hidden0.special_clinit_5_40(ConfigRepositoryV1.class);
    }

    public ConfigRepositoryV1(ConfigServiceGrpc.ConfigServiceBlockingStub configService, MMKV mmkv, AssetPayloadLoader assetPayloadLoader) {
        Intrinsics.checkNotNullParameter(configService, "configService");
        Intrinsics.checkNotNullParameter(mmkv, "mmkv");
        Intrinsics.checkNotNullParameter(assetPayloadLoader, "assetPayloadLoader");
        this.configService = configService;
        this.mmkv = mmkv;
        this.assetPayloadLoader = assetPayloadLoader;
    }

    public static ArrayList fromJson(JSONArray array) {
        return ConfigParser.configs(array);
    }

    public static ArrayList fromResponse(V1ConfigResponse response) {
        ArrayList list = new ArrayList();
        for (configapi.Config c : response.getConfigsList()) {
            list.add(ConfigParser.config(c));
        }
        return list;
    }

    /** The cached list unless forceRefresh, else the server's (then cached); failing that the cache, then the asset. */
    public final List load(boolean forceRefresh) {
        return CachedResponse.load(mmkv, CACHE_KEY, forceRefresh, V1ConfigResponse.parser(),
                () -> configService.getConfigsV1(ConfigRequest.getDefaultInstance()), ConfigRepositoryV1::fromResponse,
                () -> fromJson(assetPayloadLoader.loadArray("configs_v1.json")));
    }
}
