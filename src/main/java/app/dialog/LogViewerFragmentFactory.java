package app.dialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Zero-argument reference to the LogViewerFragment constructor. Every invoke() builds a new
 * fragment.
 */
public final class LogViewerFragmentFactory
    extends FunctionReferenceImpl
    implements Function0 {
    /**
     * Shared instance. Arity 0 matches the "<init>()V" signature.
     */
    public static final LogViewerFragmentFactory INSTANCE = new LogViewerFragmentFactory(
        0, LogViewerFragment.class, "<init>", "<init>()V", 0
    );

    @Override
    public final Object invoke() {
        return new LogViewerFragment();
    }

    public LogViewerFragmentFactory(
        int arity, Class owner, String name, String signature, int flags
    ) {
        super(arity, owner, name, signature, flags);
    }
}
