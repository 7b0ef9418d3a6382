/*
 * Loads the versioned V3 config set, made of categories and configs. A raw JSON payload string and
 * a version number are stored in MMKV. Unless a refresh is forced, a stored payload is parsed and
 * returned. Otherwise the server is asked, sending the stored version, and the reply's payload and
 * version replace the stored ones. If the RPC fails, the stored payload is used if there is one,
 * and otherwise the bundled configs_v3.json. The three accessors each call load(false), so each
 * call parses the stored payload again.
 */
package app.config;

import app0.App;
import app0.hidden.Hidden0;

import com.tencent.mmkv.MMKV;

import configapi.ConfigRequest;
import configapi.ConfigServiceGrpc;
import configapi.V3ConfigResponse;

import crypto.CryptoService;

import io.grpc.StatusRuntimeException;

import java.util.List;

import model.ConfigLoadResult;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import repository.ConfigSourceV3;
import repository.ConfigV3;

/**
 * Implements ConfigSourceV3. Beyond the stub, MMKV and asset loader, it holds a NativeBridge,
 * DeviceNetworkHolder, ConfigParser and CryptoService. loadResult returns a ConfigLoadResult,
 * load(forceRefresh) a ConfigV3, and loadCategories and loadConfigs Lists (its categories and configs).
 */
public final class ConfigRepositoryV3 implements ConfigSourceV3 {
    public final ConfigServiceGrpc.ConfigServiceBlockingStub configService;
    public final MMKV dataSource;
    public final NativeBridge aesGCMVersionedDecoder;
    public final AssetPayloadLoader assetPayloadLoader;
    public final DeviceNetworkHolder configFilter;
    public final ConfigParser configParser;
    public final CryptoService cryptoService;
    /**
     * The cache holds the unparsed JSON payload, so every read parses it again. The version is
     * stored separately under VERSION_KEY and is read as 0 when absent.
     */
    private static final String CACHE_KEY = "config_v3";
    private static final String VERSION_KEY = "config_version:v1";

    // Bind native implementations
    static {
        App.registerNativesForClass(8, ConfigRepositoryV3.class);
        Hidden0.special_clinit_8_50(ConfigRepositoryV3.class);
    }

    public ConfigRepositoryV3(ConfigServiceGrpc.ConfigServiceBlockingStub configService, MMKV dataSource, NativeBridge aesGCMVersionedDecoder, AssetPayloadLoader assetPayloadLoader, DeviceNetworkHolder configFilter, ConfigParser configParser, CryptoService cryptoService) {
        Intrinsics.checkNotNullParameter(configService, "configService");
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        Intrinsics.checkNotNullParameter(aesGCMVersionedDecoder, "aesGCMVersionedDecoder");
        Intrinsics.checkNotNullParameter(assetPayloadLoader, "assetPayloadLoader");
        Intrinsics.checkNotNullParameter(configFilter, "configFilter");
        Intrinsics.checkNotNullParameter(configParser, "configParser");
        Intrinsics.checkNotNullParameter(cryptoService, "cryptoService");
        this.configService = configService;
        this.dataSource = dataSource;
        this.aesGCMVersionedDecoder = aesGCMVersionedDecoder;
        this.assetPayloadLoader = assetPayloadLoader;
        this.configFilter = configFilter;
        this.configParser = configParser;
        this.cryptoService = cryptoService;
    }

    /**
     * Goes through load(false), so it contacts the server only when nothing is stored yet.
     */
    public final ConfigLoadResult loadResult() {
        ConfigV3 config = load(false);
        return new ConfigLoadResult(config.categories, config.configs);
    }

    /**
     * The cached set unless forceRefresh, else the server's (its payload and version then cached
     * under "config_v3" and "config_version:v1"); failing that the cache, then the asset.
     */
    public final ConfigV3 load(boolean forceRefresh) {
        String cached = dataSource.decodeString(CACHE_KEY);
        int version = dataSource.decodeInt(VERSION_KEY, 0);
        // A stored payload is enough to skip the network. With forceRefresh false and nothing
        // stored, execution falls through to the RPC.
        if (!forceRefresh && cached != null) {
            return parse(version, cached);
        }
        try {
            // Sends the stored version with the request; on first run, when nothing has been
            // stored, this is 0.
            V3ConfigResponse response = configService.getConfigsV3(ConfigRequest.newBuilder().setVersion(version).build());
            // The payload is parsed before anything is written to the cache, so a payload that
            // fails to parse throws IllegalArgumentException and leaves the previous payload and
            // version stored. The payload JSON is parsed twice: once here for categories and once
            // inside parseResponse for configs.
            ConfigV3 config = new ConfigV3(response.getVersion(), categories(response.getPayload()), configParser.parseResponse(response));
            dataSource.encode(CACHE_KEY, response.getPayload());
            dataSource.encode(VERSION_KEY, response.getVersion());
            return config;
        } catch (StatusRuntimeException e) {
            // Only gRPC status failures reach this fallback; other exceptions from the call or
            // from parsing propagate to the caller. A stored payload is returned together with its
            // stored version.
            if (cached != null) {
                return parse(version, cached);
            }
            // Last resort: the asset is parsed as one object and turned back into text with
            // toString, so it goes through the same string parser. Its "version" field, or 0 when
            // that field is absent, becomes the result's version, and nothing is written to the
            // cache.
            JSONObject asset = assetPayloadLoader.loadObject("configs_v3.json");
            return parse(asset.optInt("version"), asset.toString());
        }
    }

    /**
     * Each call runs a full load, so calling loadCategories and then loadConfigs parses the
     * payload twice and can see different data if the cache changed in between.
     */
    public final List loadCategories() {
        return load(false).categories;
    }

    public final List loadConfigs() {
        return load(false).configs;
    }

    /**
     * Both halves parse the same payload string: categories reads the "categories" array and
     * parsePayload reads the "configs" array. A payload missing either array throws
     * IllegalArgumentException.
     */
    private static ConfigV3 parse(int version, String payload) {
        return new ConfigV3(version, categories(payload), ConfigParser.parsePayload(payload));
    }

    private static List categories(String payload) {
        try {
            return ConfigParser.categories(new JSONObject(payload).getJSONArray("categories"));
        } catch (JSONException e) {
            throw new IllegalArgumentException("bad config payload", e);
        }
    }
}
