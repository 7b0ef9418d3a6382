package oc;

import kotlin.jvm.functions.Function0;

/** Kotlin's Function0 as the merged lambdas implement it: a() is their invoke(). */
public interface a_2<R> extends Function0<R> {
    R a();

    @Override
    default R invoke() {
        return a();
    }
}
