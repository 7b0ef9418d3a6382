package app.dialog;

import androidx.lifecycle.Observer;

import app.webview.LambdaDispatch;
import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;

/**
 * Adapts a function object to Observer. kind picks the cast: 0 ActionDispatch, 1 ValueDispatch, 2
 * and 3 LambdaDispatch, anything else ArgDispatch.
 */
public final class ObserverWrapper
    implements Observer,
    FunctionAdapter {
    public final int kind;
    public final Function1 target;

    public ObserverWrapper(Function1 target, int kind) {
        this.kind   = kind;
        this.target = target;
    }

    /**
     * Forwards every value unchanged. A target of the wrong class for its kind throws
     * ClassCastException.
     */
    @Override
    public final void onChanged(Object object) {
        switch (this.kind) {
            case 0: {
                ((ActionDispatch) target).invoke(object);
                return;
            }
            case 1: {
                ((ValueDispatch) target).invoke(object);
                return;
            }
            case 2:{
                ((LambdaDispatch) target).invoke(object);
                return;
            }
            case 3: {
                ((LambdaDispatch) target).invoke(object);
                return;
            }
            default: {
                ((ArgDispatch) target).invoke(object);
                return;
            }
        }
    }

    /**
     * Equality uses only the delegates. Wrappers built separately around the same function compare
     * equal, even with a different kind. An object that is not both Observer and FunctionAdapter
     * is never equal.
     */
    @Override
    public final boolean equals(Object object) {
        switch (this.kind) {
            case 0: {
                return ((object instanceof Observer)
                    && (object instanceof FunctionAdapter))
                    ? ((ActionDispatch) target).equals(
                        ((FunctionAdapter) object).getFunctionDelegate()
                    )
                    : false;
            }
            case 1:{
                return ((object instanceof Observer)
                    && (object instanceof FunctionAdapter))
                    ? ((ValueDispatch) target).equals(
                        ((FunctionAdapter) object).getFunctionDelegate()
                    )
                    : false;
            }
            case 2: {
                return ((object instanceof Observer)
                    && (object instanceof FunctionAdapter))
                    ? ((LambdaDispatch) target).equals(((FunctionAdapter)
                        object).getFunctionDelegate())
                    : false;
            }
            case 3: {
                return ((object instanceof Observer)
                    && (object instanceof FunctionAdapter))
                    ? ((LambdaDispatch) target).equals(((FunctionAdapter)
                        object).getFunctionDelegate())
                    : false;
            }
            default: {
                return ((object instanceof Observer)
                    && (object instanceof FunctionAdapter))
                    ? ((ArgDispatch) target).equals(((FunctionAdapter)
                        object).getFunctionDelegate())
                    : false;
            }
        }
    }

    /**
     * Returns the same target under every kind. Only the cast differs, and equals() on the other
     * wrapper relies on this result.
     */
    @Override
    public final Function getFunctionDelegate() {
        switch (this.kind) {
            case 0: {
                return ((ActionDispatch) target);
            }
            case 1: {
                return ((ValueDispatch) target);
            }
            case 2: {
                return ((LambdaDispatch) target);
            }
            case 3: {
                return ((LambdaDispatch) target);
            }
            default: {
                return ((ArgDispatch) target);
            }
        }
    }

    /**
     * Hashes only the delegate, matching equals(), so equal wrappers share a hash.
     */
    @Override
    public final int hashCode() {
        switch (this.kind) {
            case 0:
                return ((ActionDispatch) target).hashCode();
            case 1:
                return ((ValueDispatch) target).hashCode();
            case 2:
                return ((LambdaDispatch) target).hashCode();
            case 3:
                return ((LambdaDispatch) target).hashCode();
            default:
                return ((ArgDispatch) target).hashCode();
        }
    }
}
