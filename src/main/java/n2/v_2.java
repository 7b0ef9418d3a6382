package n2;

import work.WorkLogger;

/** WorkManager's logger under its short name: e() is the logger, a(tag, message) logs at debug level. */
public final class v_2 {
    private static final v_2 INSTANCE = new v_2();

    public static v_2 e() {
        return INSTANCE;
    }

    public void a(String tag, String message) {
        WorkLogger.get().debug(tag, message);
    }
}
