package androidx.lifecycle

/** The merged lambdas' minified name of ActionRunnable (DESIGN.md 1). */
typealias p0_2<T> = ActionRunnable
