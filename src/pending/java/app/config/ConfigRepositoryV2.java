package app.config;

import app0.App;
import app0.hidden.Hidden0;

import com.tencent.mmkv.MMKV;

import configapi.ConfigServiceGrpc;
import configapi.V2ConfigResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import pc.j_2;

import repository.ConfigSourceV2;

/**
 * Implements ConfigSourceV2, with the same dependencies as ConfigRepositoryV1. The static
 * converters take a JSONArray or a V2ConfigResponse. All methods are native and registered under
 * their own index.
 */
public final class ConfigRepositoryV2 implements ConfigSourceV2 {
    public final ConfigServiceGrpc.ServiceStub configService;
    public final MMKV mmkv;
    public final AssetPayloadLoader assetPayloadLoader;

    // Bind native implementations
    static {
        App.registerNativesForClass(6, ConfigRepositoryV2.class);
        Hidden0.special_clinit_6_40(ConfigRepositoryV2.class);
    }

    public ConfigRepositoryV2(ConfigServiceGrpc.ServiceStub configService, MMKV mmkv, AssetPayloadLoader assetPayloadLoader) {
        j_2.e("configService", configService);
        j_2.e("mmkv", mmkv);
        j_2.e("assetPayloadLoader", assetPayloadLoader);
        this.configService = configService;
        this.mmkv = mmkv;
        this.assetPayloadLoader = assetPayloadLoader;
    }

    public static native ArrayList a(JSONArray array);

    public static native ArrayList b(V2ConfigResponse response);

    public final native List c(boolean forceRefresh);
}
