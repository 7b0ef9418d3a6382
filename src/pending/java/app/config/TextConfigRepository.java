package app.config;

import app0.App;
import app0.hidden.Hidden0;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;

import org.json.JSONArray;

import pc.j_2;

import repository.TextConfig;
import repository.TextConfigSource;

import security.CryptoHelper;

import textapi.TextConfigResponse;
import textapi.TextServiceGrpc;

/**
 * Implements TextConfigSource over a text gRPC stub, MMKV and bundled assets. Its cryptoService is
 * a CryptoHelper rather than a CryptoService. The JSONArray and response converters and
 * c(forceRefresh) are native.
 */
public final class TextConfigRepository implements TextConfigSource {
    public final TextServiceGrpc.ServiceStub textService;
    public final MMKV dataSource;
    public final AssetPayloadLoader assetPayloadLoader;
    public final CryptoHelper cryptoService;

    // Bind native implementations
    static {
        App.registerNativesForClass(11, TextConfigRepository.class);
        Hidden0.special_clinit_11_40(TextConfigRepository.class);
    }

    public TextConfigRepository(TextServiceGrpc.ServiceStub textService, MMKV dataSource, AssetPayloadLoader assetPayloadLoader, CryptoHelper cryptoService) {
        j_2.e("textService", textService);
        j_2.e("dataSource", dataSource);
        j_2.e("assetPayloadLoader", assetPayloadLoader);
        this.textService = textService;
        this.dataSource = dataSource;
        this.assetPayloadLoader = assetPayloadLoader;
        this.cryptoService = cryptoService;
    }

    public final native ArrayList a(JSONArray array);

    public final native ArrayList b(TextConfigResponse textConfig);

    public final native TextConfig c(boolean forceRefresh);
}
