/*
 * resetMethod is read once, when the class is first loaded, from CoreBridge's stop method.
 */
package app.hidden;

import java.lang.reflect.Method;

/** Reflective entry points of the optional core library (CoreBridge); null when it isn't present. */
public final class ReflectionHooks {
    public static Method resetMethod = hb.CoreBridge.INSTANCE.getStopMethod();

    private ReflectionHooks() {
    }
}
