/*
 * Wraps DeviceMenuDialogFragment's no-argument constructor as a Kotlin Function0, so code that
 * takes a producer function can create the fragment on demand. The shared INSTANCE carries the
 * reference metadata, and invoke does the construction.
 */
package app.dialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Zero-argument reference to the DeviceMenuDialogFragment constructor. Every invoke() builds a new
 * fragment.
 */
public final class DeviceMenuDialogFragmentFactory
    extends FunctionReferenceImpl
    implements Function0 {
    /**
     * Shared instance. Arity 0 matches the "<init>()V" signature.
     */
    public static final DeviceMenuDialogFragmentFactory INSTANCE = new DeviceMenuDialogFragmentFactory(
        0,
        DeviceMenuDialogFragment.class,
        "<init>",
        "<init>()V",
        0
    );

    @Override
    public final Object invoke() {
        return new DeviceMenuDialogFragment();
    }

    /**
     * The metadata is only handed to FunctionReferenceImpl; invoke never reads it.
     */
    public DeviceMenuDialogFragmentFactory(
        int arity, Class owner, String name, String signature, int flags
    ) {
        super(arity, owner, name, signature, flags);
    }
}
