package app.config;

import app0.App;
import app0.hidden.Hidden0;

import configapi.V3ConfigResponse;

import crypto.CryptoService;

import java.util.ArrayList;

import pc.j_2;

/**
 * Native parsing into ArrayLists. The static overload takes a String and the instance method takes
 * a V3ConfigResponse; cryptoService is kept for instance use.
 */
public final class ConfigParser {
    public final CryptoService cryptoService;

    // Bind native implementations
    static {
        App.registerNativesForClass(7, ConfigParser.class);
        Hidden0.special_clinit_7_30(ConfigParser.class);
    }

    public ConfigParser(CryptoService cryptoService) {
        j_2.e("cryptoService", cryptoService);
        this.cryptoService = cryptoService;
    }

    public static native ArrayList a(String str);

    public final native ArrayList b(V3ConfigResponse response);
}
