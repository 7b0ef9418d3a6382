package app.config;

import app0.App;
import app0.hidden.Hidden0;

import com.tencent.mmkv.MMKV;

import configapi.ConfigServiceGrpc;

import crypto.CryptoService;

import java.util.List;

import model.ConfigLoadResult;

import pc.j_2;

import repository.ConfigSourceV3;
import repository.ConfigV3;

/**
 * Implements ConfigSourceV3. Beyond the stub, MMKV and asset loader, it holds a NativeBridge,
 * DeviceNetworkHolder, ConfigParser and CryptoService. a returns a ConfigLoadResult,
 * b(forceRefresh) a ConfigV3, and c and d Lists; all are native.
 */
public final class ConfigRepositoryV3 implements ConfigSourceV3 {
    public final ConfigServiceGrpc.ServiceStub configService;
    public final MMKV dataSource;
    /**
     * Typed as NativeBridge, whose one method maps a String to a String.
     */
    public final NativeBridge aesGCMVersionedDecoder;
    public final AssetPayloadLoader assetPayloadLoader;
    /**
     * Typed as DeviceNetworkHolder, not as a filter type.
     */
    public final DeviceNetworkHolder configFilter;
    public final ConfigParser configParser;
    public final CryptoService cryptoService;

    // Bind native implementations
    static {
        App.registerNativesForClass(8, ConfigRepositoryV3.class);
        Hidden0.special_clinit_8_50(ConfigRepositoryV3.class);
    }

    public ConfigRepositoryV3(ConfigServiceGrpc.ServiceStub configService, MMKV dataSource, NativeBridge aesGCMVersionedDecoder, AssetPayloadLoader assetPayloadLoader, DeviceNetworkHolder configFilter, ConfigParser configParser, CryptoService cryptoService) {
        j_2.e("configService", configService);
        j_2.e("dataSource", dataSource);
        j_2.e("aesGCMVersionedDecoder", aesGCMVersionedDecoder);
        j_2.e("assetPayloadLoader", assetPayloadLoader);
        j_2.e("configFilter", configFilter);
        j_2.e("configParser", configParser);
        j_2.e("cryptoService", cryptoService);
        this.configService = configService;
        this.dataSource = dataSource;
        this.aesGCMVersionedDecoder = aesGCMVersionedDecoder;
        this.assetPayloadLoader = assetPayloadLoader;
        this.configFilter = configFilter;
        this.configParser = configParser;
        this.cryptoService = cryptoService;
    }

    public final native ConfigLoadResult a();

    public final native ConfigV3 b(boolean forceRefresh);

    public final native List c();

    public final native List d();
}
