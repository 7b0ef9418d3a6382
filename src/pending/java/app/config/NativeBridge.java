package app.config;

import app0.App;
import app0.hidden.Hidden0;

/**
 * Its only method is native and bound in the static block when the class loads.
 */
public final class NativeBridge {
    // Bind native implementations
    static {
        App.registerNativesForClass(2, NativeBridge.class);
        Hidden0.special_clinit_2_10(NativeBridge.class);
    }

    public final native String a(String data);
}
