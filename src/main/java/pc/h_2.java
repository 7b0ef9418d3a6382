package pc;

import kotlin.jvm.internal.FunctionReferenceImpl;

/** Kotlin's bound function reference as the merged lambdas extend it; l is the bound receiver. */
public abstract class h_2 extends FunctionReferenceImpl {
    public final Object l;

    protected h_2(int arity, Object receiver, Class owner, String name, String signature, int flags, int options) {
        super(arity, receiver, owner, name, signature, flags);
        this.l = receiver;
    }
}
