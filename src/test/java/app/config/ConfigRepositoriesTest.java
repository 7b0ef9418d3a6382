/*
 * Checks the config, app-config and text repositories against the test server from ApiTestBase,
 * and the device and account calls made alongside them. Each test builds its repositories directly
 * from gRPC stubs, the shared mmkv store and the asset loader. It then checks both the parsed
 * result and what the server recorded in its calls, devices and locations. The fallback test
 * depends on order: a first successful load fills the mmkv cache, the server is stopped, and
 * removing the cached key forces the bundled asset.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import apiserver.ApiServer;

import appconfigapi.AppConfigServiceGrpc;

import configapi.ConfigServiceGrpc;

import crypto.CryptoService;

import device.DeviceNetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import repository.ConfigV3;
import repository.TextConfig;

import security.CryptoHelper;

import textapi.TextServiceGrpc;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConfigRepositoriesTest extends ApiTestBase {
    /**
     * The single CryptoService is passed to both the ConfigParser and the repository, and the stub
     * is built over whichever channel the caller gives.
     */
    private ConfigRepositoryV3 v3(io.grpc.Channel ch) {
        CryptoService crypto = new CryptoService();
        return new ConfigRepositoryV3(ConfigServiceGrpc.newBlockingStub(ch), mmkv, new NativeBridge(), new AssetPayloadLoader(context),
                new DeviceNetworkHolder(new DeviceNetworkInfo(context)), new ConfigParser(crypto), crypto);
    }

    @Test
    public void loadsConfigsAppConfigAndTextsFromServerWithHeaders() {
        // The server serves 3 categories, 5 configs and version 3. The load also writes that
        // version to mmkv under "config_version:v1", read with default 0, so a missing write fails
        // as 0 against 3.
        ConfigV3 config = v3(intercepted).load(true);
        assertEquals(3, config.categories.size());
        assertEquals(5, config.configs.size());
        assertEquals("Premium Proxy", config.configs.get(2).name);
        assertEquals(2, config.configs.get(2).categoryId);
        assertEquals(3, mmkv.decodeInt("config_version:v1", 0));

        AppConfig appConfig = new AppConfigRepository(AppConfigServiceGrpc.newBlockingStub(intercepted), mmkv, new AssetPayloadLoader(context), new CryptoService()).load(true);
        assertEquals("#101820", appConfig.get(ConfigKey.BACKGROUND_COLOR));
        assertEquals(Boolean.TRUE, appConfig.get(ConfigKey.FEATURE_ENABLED));

        TextConfig texts = new TextConfigRepository(TextServiceGrpc.newBlockingStub(intercepted), mmkv, new AssetPayloadLoader(context), new CryptoHelper()).load(true);
        assertEquals("Menu", texts.get("menu_title"));

        // Exactly three calls are recorded, one per repository load. Each call carries the same
        // user id, device id and app version, and all three come from the intercepted channel
        // rather than from the stubs.
        assertEquals(3, server.calls.size());
        for (ApiServer.Call call : server.calls) {
            assertEquals("user-1", call.userId);
            assertEquals(com.upnetdtunnel.pro.AppGlobals.deviceId, call.deviceId);
            assertEquals("4.6.2", call.appVersion);
        }
    }

    @Test
    public void loaderPublishesAppConfigAndTexts() throws Exception {
        // Sources.appConfig is static, so it is reset to null first; otherwise a value left by an
        // earlier test would end the wait loop at once.
        app.observe.Sources.appConfig.setValue(null);
        new RemoteConfigLoader(new AppConfigRepository(AppConfigServiceGrpc.newBlockingStub(intercepted), mmkv, new AssetPayloadLoader(context), new CryptoService()),
                new TextConfigRepository(TextServiceGrpc.newBlockingStub(intercepted), mmkv, new AssetPayloadLoader(context), new CryptoHelper())).load(true);
        // Polls up to 100 times at 50 ms, about 5 s in all, idling the main looper each round so
        // values posted to the main thread by the loader get delivered.
        for (int i = 0; i < 100 && app.observe.Sources.appConfig.getValue() == null; i++) {
            Thread.sleep(50);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals("#FFFFFF", ((AppConfig) app.observe.Sources.appConfig.getValue()).get(ConfigKey.TITLE_TEXT_COLOR));
        // Translations is filled by the same loader run, so these checks hold only after the wait
        // above.
        assertEquals("Menu", Translations.get(TextKey.MENU_TITLE).text);
        assertEquals("Hotspot", Translations.get(TextKey.MENU_HOTSPOT_TITLE).text);
    }

    @Test
    public void serverDownUsesCacheThenAssets() {
        ConfigRepositoryV3 repository = v3(intercepted);
        repository.load(true);
        // With the server stopped the next load fails over the network, so the result must come
        // from the cache the first load wrote: version 3 and 5 configs.
        server.stop();
        ConfigV3 cached = repository.load(true);
        assertEquals(3, cached.version);
        assertEquals(5, cached.configs.size());

        // Clearing "config_v3" removes that cache, so the third load falls back to the bundled
        // asset, which has version 1, 2 categories and "Direct" first.
        mmkv.encode("config_v3", (String) null);
        ConfigV3 bundled = repository.load(true);
        assertEquals(1, bundled.version);
        assertEquals(2, bundled.categories.size());
        assertEquals("Direct", bundled.configs.get(0).name);
        assertFalse(server.calls.isEmpty());
    }

    @Test
    public void credentialStoreReturnsWhatWasStored() {
        mmkv.encode("username", "alice");
        mmkv.encode("password", "secret");
        mmkv.encode("uuid", "u-1");
        model.Credentials credentials = new CredentialStore(mmkv).getCredentials();
        assertEquals("alice", credentials.username);
        assertEquals("secret", credentials.password);
        assertEquals("u-1", credentials.uuid);
    }

    @Test
    public void deviceCallsReachServerWithDeviceId() {
        // This uses the plain channel with a ClientInterceptorFactory, not the intercepted one.
        // Yet every call recorded below must still carry the device id, so the id is attached on
        // this client path.
        ChannelClient client = new ChannelClient(channel, new ClientInterceptorFactory());
        String id = com.upnetdtunnel.pro.AppGlobals.deviceId;
        client.registerDevice(id, "robolectric");
        client.saveUsername(id, "alice");
        client.heartbeat(id);
        client.updateLocation(id, 1.5, 2.5);
        assertEquals("robolectric", server.devices.get(id));
        assertEquals("alice", server.usernames.get(id));
        assertEquals(true, server.heartbeats.containsKey(id));
        // Index 1 of the stored pair is the second coordinate passed, 2.5, and a delta of 0.0
        // demands an exact match.
        assertEquals(2.5, server.locations.get(id)[1], 0.0);
        AccountApi account = new AccountApi(intercepted, new CredentialStore(mmkv));
        assertEquals("1024/4096", account.checkUser("alice").summary());
        assertFalse(account.fetchActivation(true).getActive());
        assertEquals("INACTIVE", account.fetchStatus(true).getStatus());
        for (ApiServer.Call call : server.calls) {
            assertEquals(id, call.deviceId);
        }
    }
}
