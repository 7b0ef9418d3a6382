/*
 * Adapts a Kotlin one-argument function to the androidx Observer interface and exposes that
 * function through FunctionAdapter. onChanged hands each delivered value to the function and
 * discards its result. Equality and hashing come from the wrapped function alone. As a result, any
 * collection that compares observers treats two adapters built around one function as the same
 * entry, whatever their variants.
 */
package app.dialog;

import androidx.lifecycle.Observer;

import kotlin.Function;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionAdapter;

// Every variant forwards to the wrapped function in the same way.
public final class ObserverAdapter implements Observer, FunctionAdapter {
    /**
     * Used only to choose a switch branch. It takes no part in equals or hashCode, so adapters
     * with different variants but the same target compare equal.
     */
    public final int variant;
    /**
     * The function every callback is forwarded to, and the sole source of this adapter's identity.
     */
    public final Function1 target;

    public ObserverAdapter(Function1 target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final boolean equals(Object obj) {
        switch (this.variant) {
            case 0:
                // The other object must be both an Observer and a FunctionAdapter. Its delegate,
                // not the object itself, is compared with target. A plain Observer that is not a
                // FunctionAdapter therefore never compares equal.
                boolean d10 = ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) ? this.target.equals(((FunctionAdapter) obj).getFunctionDelegate()) : false;
                return d10;
            case 1:
                boolean d11 = ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) ? this.target.equals(((FunctionAdapter) obj).getFunctionDelegate()) : false;
                return d11;
            case 2:
                boolean d12 = ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) ? this.target.equals(((FunctionAdapter) obj).getFunctionDelegate()) : false;
                return d12;
            case 3:
                boolean d13 = ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) ? this.target.equals(((FunctionAdapter) obj).getFunctionDelegate()) : false;
                return d13;
            case 4:
                boolean d14 = ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) ? this.target.equals(((FunctionAdapter) obj).getFunctionDelegate()) : false;
                return d14;
            case 5:
                boolean d15 = ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) ? this.target.equals(((FunctionAdapter) obj).getFunctionDelegate()) : false;
                return d15;
            case 6:
                boolean d16 = ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) ? this.target.equals(((FunctionAdapter) obj).getFunctionDelegate()) : false;
                return d16;
            default:
                boolean d17 = ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) ? this.target.equals(((FunctionAdapter) obj).getFunctionDelegate()) : false;
                return d17;
        }
    }

    @Override
    public final Function getFunctionDelegate() {
        switch (this.variant) {
            case 0:
                // Returning target lets another adapter's equals compare against it, which is how
                // two instances recognise each other.
                return this.target;
            case 1:
                return this.target;
            case 2:
                return this.target;
            case 3:
                return this.target;
            case 4:
                return this.target;
            case 5:
                return this.target;
            case 6:
                return this.target;
            default:
                return this.target;
        }
    }

    @Override
    public final int hashCode() {
        switch (this.variant) {
            case 0:
                // Hashing only the target keeps hashCode consistent with equals, which also looks
                // at nothing else.
                return this.target.hashCode();
            case 1:
                return this.target.hashCode();
            case 2:
                return this.target.hashCode();
            case 3:
                return this.target.hashCode();
            case 4:
                return this.target.hashCode();
            case 5:
                return this.target.hashCode();
            case 6:
                return this.target.hashCode();
            default:
                return this.target.hashCode();
        }
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.variant) {
            case 0:
                // Any return value from the function is dropped, because onChanged returns void.
                // An exception thrown by the function propagates to whoever delivered the value.
                this.target.invoke(obj);
                break;
            case 1:
                this.target.invoke(obj);
                break;
            case 2:
                this.target.invoke(obj);
                break;
            case 3:
                this.target.invoke(obj);
                break;
            case 4:
                this.target.invoke(obj);
                break;
            case 5:
                this.target.invoke(obj);
                break;
            case 6:
                this.target.invoke(obj);
                break;
            default:
                this.target.invoke(obj);
                break;
        }
    }
}
