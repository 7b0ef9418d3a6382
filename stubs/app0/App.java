package app0;

/** Stand-in for the protector runtime's native binder: it binds no natives; the classes carry Java bodies. */
public final class App {
    private App() {}

    public static void registerNativesForClass(int index, Class<?> cls) {}
}
