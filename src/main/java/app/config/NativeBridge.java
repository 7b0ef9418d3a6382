package app.config;

import app0.App;
import app0.hidden.Hidden0;

/**
 * Decoder of the app's hidden AES-GCM payloads; it has no working decoder here.
 */
public final class NativeBridge {
    // Bind native implementations
    static {
        App.registerNativesForClass(2, NativeBridge.class);
        Hidden0.special_clinit_2_10(NativeBridge.class);
    }

    public final String decode(String data) {
        throw new UnsupportedOperationException("hidden payload decoding is not available");
    }
}
