/*
 * Wraps ErrorDialogFragment's no-argument constructor as a Kotlin Function0, so callers can create
 * the fragment through a producer function.
 */
package app.dialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Constructor reference to ErrorDialogFragment; every invoke() creates a fresh, uncached instance.
 */
public final class ErrorDialogFragmentFactory extends FunctionReferenceImpl implements Function0 {
  /**
   * Arity 0 and the "<init>()V" signature describe the no-argument constructor that invoke calls.
   */
  public static final ErrorDialogFragmentFactory INSTANCE =
    new ErrorDialogFragmentFactory(0, ErrorDialogFragment.class, "<init>", "<init>()V", 0);

  public ErrorDialogFragmentFactory(int arity, Class owner, String name, String signature, int flags) {
    super(arity, owner, name, signature, flags);
  }

  @Override
  public final Object invoke() {
    return new ErrorDialogFragment();
  }
}
