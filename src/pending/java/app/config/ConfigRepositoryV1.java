package app.config;

import app0.App;
import app0.hidden.Hidden0;

import com.tencent.mmkv.MMKV;

import configapi.ConfigServiceGrpc;
import configapi.V1ConfigResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import pc.j_2;

import repository.ConfigSourceV1;

/**
 * Implements ConfigSourceV1 over a config gRPC stub, MMKV and bundled assets. The static
 * converters turn a JSONArray or a V1ConfigResponse into an ArrayList. They and c(forceRefresh)
 * are all native.
 */
public final class ConfigRepositoryV1 implements ConfigSourceV1 {
    public final ConfigServiceGrpc.ServiceStub configService;
    public final MMKV mmkv;
    public final AssetPayloadLoader assetPayloadLoader;

    // Bind native implementations
    static {
        App.registerNativesForClass(5, ConfigRepositoryV1.class);
        Hidden0.special_clinit_5_40(ConfigRepositoryV1.class);
    }

    public ConfigRepositoryV1(ConfigServiceGrpc.ServiceStub configService, MMKV mmkv, AssetPayloadLoader assetPayloadLoader) {
        j_2.e("configService", configService);
        j_2.e("mmkv", mmkv);
        j_2.e("assetPayloadLoader", assetPayloadLoader);
        this.configService = configService;
        this.mmkv = mmkv;
        this.assetPayloadLoader = assetPayloadLoader;
    }

    public static native ArrayList a(JSONArray array);

    public static native ArrayList b(V1ConfigResponse response);

    public final native List c(boolean forceRefresh);
}
