/*
 * Adapts a Kotlin Function0 to a click listener; the clicked view is ignored and the result
 * discarded.
 */
package app.view;

import android.view.View;

import kotlin.jvm.functions.Function0;

/** Click helper: a click runs the action. */
public final class ClickListeners {
    private ClickListeners() {
    }

    public static void setOnClick(View view, Function0 action) {
        view.setOnClickListener(v -> action.invoke());
    }
}
