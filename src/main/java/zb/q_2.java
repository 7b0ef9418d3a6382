package zb;

import kotlin.Unit;

/** Kotlin's Unit under the name the merged lambdas return. */
public final class q_2 {
    public static final Unit a = Unit.INSTANCE;

    private q_2() {}
}
