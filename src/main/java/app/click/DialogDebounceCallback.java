/*
 * Each applyDebounce installs a new listener, so every view keeps its own click window.
 */
package app.click;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.functions.Function0;

/** Binds a click action to a view, ignoring clicks that follow the last handled one within 500 ms. */
public final class DialogDebounceCallback implements View.OnClickListener {
    private static final long INTERVAL_MS = 500;
    private final Function0 action;
    /**
     * Starts at -500 so the very first click always passes, since elapsedRealtime is never
     * negative.
     */
    private long lastClick = -INTERVAL_MS;

    private DialogDebounceCallback(Function0 action) {
        this.action = action;
    }

    public static void applyDebounce(View view, Function0 action) {
        view.setOnClickListener(new DialogDebounceCallback(action));
    }

    @Override
    public void onClick(View view) {
        // elapsedRealtime counts from boot and is not affected by wall-clock changes.
        long now = SystemClock.elapsedRealtime();
        // Ignored clicks don't move the window. Clicks at 1000, 1300 and 1600 ms run, are skipped,
        // then run, because 1600 is 600 ms after 1000.
        if (now - lastClick < INTERVAL_MS) {
            return;
        }
        lastClick = now;
        action.invoke();
    }
}
