package app.dialog;

import kotlin.jvm.functions.Function1;

/** A value observer's function that ObserverWrapper adapts; nothing in the app makes one yet. */
public interface ValueDispatch extends Function1 {
}
