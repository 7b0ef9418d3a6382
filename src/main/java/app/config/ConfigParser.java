/*
 * Turns config data into app.model Config and Category objects from three kinds of input: a JSON
 * payload string, a JSONArray, or a protobuf configapi.Config. The payload path reads only the
 * "configs" array, so categories must be parsed separately, as ConfigRepositoryV3 does. The JSON
 * mapper and the protobuf mapper fill the same seventeen constructor arguments in the same order,
 * so a field added to Config must be added to both.
 */
package app.config;

import app0.App;
import app0.hidden.Hidden0;

import app.model.Category;
import app.model.Config;

import configapi.V3ConfigResponse;

import crypto.CryptoService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

/**
 * Parsing into ArrayLists of configs. The static overload takes a config payload String
 * ({"categories":[...],"configs":[...]}) and the instance method takes a V3ConfigResponse, whose
 * payload is plain; cryptoService is kept for instance use.
 */
public final class ConfigParser {
    public final CryptoService cryptoService;

    // Bind native implementations
    static {
        App.registerNativesForClass(7, ConfigParser.class);
        Hidden0.special_clinit_7_30(ConfigParser.class);
    }

    public ConfigParser(CryptoService cryptoService) {
        Intrinsics.checkNotNullParameter(cryptoService, "cryptoService");
        this.cryptoService = cryptoService;
    }

    /**
     * A missing "configs" key or text that is not JSON surfaces as IllegalArgumentException, with
     * the JSONException as its cause. An empty array gives an empty list.
     */
    public static ArrayList parsePayload(String str) {
        try {
            return configs(new JSONObject(str).getJSONArray("configs"));
        } catch (JSONException e) {
            throw new IllegalArgumentException("bad config payload", e);
        }
    }

    /**
     * Passes only the response's payload string to parsePayload; the response's version and other
     * fields are not read here.
     */
    public final ArrayList parseResponse(V3ConfigResponse response) {
        return parsePayload(response.getPayload());
    }

    static ArrayList<Config> configs(JSONArray array) {
        ArrayList<Config> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            // Missing numeric fields become 0 and missing strings become empty, except description
            // and icon, whose fallback is null. Callers must therefore handle null for those two
            // fields.
            list.add(new Config(o.optInt("id"), o.optInt("category_id"), o.optString("name"), o.optString("description", null),
                    o.optString("mode"), o.optInt("sorter"), o.optString("icon", null), o.optString("host"), o.optInt("port"),
                    o.optString("payload"), o.optString("sni"), o.optString("tls_version"), o.optString("proxy_host"),
                    o.optInt("proxy_port"), o.optString("udp_servers"), o.optString("protocol"), o.optString("host_header")));
        }
        return list;
    }

    static ArrayList<Category> categories(JSONArray array) {
        ArrayList<Category> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            list.add(new Category(o.optInt("id"), o.optString("name"), o.optInt("sorter"), o.optString("color")));
        }
        return list;
    }

    /**
     * Copies each protobuf getter one to one. Protobuf string getters return an empty string for
     * unset fields, so unlike the JSON path, description and icon are never null here.
     */
    static Config config(configapi.Config c) {
        return new Config(c.getId(), c.getCategoryId(), c.getName(), c.getDescription(), c.getMode(), c.getSorter(), c.getIcon(),
                c.getHost(), c.getPort(), c.getPayload(), c.getSni(), c.getTlsVersion(), c.getProxyHost(), c.getProxyPort(),
                c.getUdpServers(), c.getProtocol(), c.getHostHeader());
    }
}
