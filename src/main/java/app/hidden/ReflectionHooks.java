package app.hidden;

import java.lang.reflect.Method;

/** Reflective entry points of the optional core library; null when it isn't present. */
public final class ReflectionHooks {
    public static Method resetMethod;

    private ReflectionHooks() {
    }
}
