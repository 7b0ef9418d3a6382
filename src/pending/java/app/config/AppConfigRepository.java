package app.config;

import app0.App;
import app0.hidden.Hidden0;

import appconfigapi.AppConfigResponse;
import appconfigapi.AppConfigServiceGrpc;

import com.tencent.mmkv.MMKV;

import crypto.CryptoService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import pc.j_2;

import repository.AppConfig;
import repository.AppConfigSource;

/**
 * Implements AppConfigSource. It holds a gRPC stub, MMKV storage, an asset loader and a
 * CryptoService. Converting a JSONArray or an AppConfigResponse and loading with forceRefresh are
 * all native, bound when the class loads.
 */
public final class AppConfigRepository implements AppConfigSource {
    public final AppConfigServiceGrpc.ServiceStub appConfigService;
    public final MMKV dataSource;
    public final AssetPayloadLoader assetPayloadLoader;
    public final CryptoService cryptoService;

    // Bind native implementations
    static {
        App.registerNativesForClass(3, AppConfigRepository.class);
        Hidden0.special_clinit_3_40(AppConfigRepository.class);
    }

    public AppConfigRepository(AppConfigServiceGrpc.ServiceStub appConfigService, MMKV dataSource, AssetPayloadLoader assetPayloadLoader, CryptoService cryptoService) {
        j_2.e("appConfigService", appConfigService);
        j_2.e("dataSource", dataSource);
        j_2.e("assetPayloadLoader", assetPayloadLoader);
        j_2.e("cryptoService", cryptoService);
        this.appConfigService = appConfigService;
        this.dataSource = dataSource;
        this.assetPayloadLoader = assetPayloadLoader;
        this.cryptoService = cryptoService;
    }

    public static native List b(JSONArray array);

    public final native ArrayList a(AppConfigResponse response);

    public final native AppConfig c(boolean forceRefresh);
}
