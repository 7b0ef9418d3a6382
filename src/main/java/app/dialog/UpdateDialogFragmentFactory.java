/*
 * Hands out new UpdateDialogFragment instances through one shared Function0 object, INSTANCE, for
 * code that takes a fragment-making function.
 */
package app.dialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Constructor reference to UpdateDialogFragment; every invoke() creates a fresh instance and never
 * caches it.
 */
public final class UpdateDialogFragmentFactory extends FunctionReferenceImpl implements Function0 {
  /**
   * Arity 0, with the no-argument constructor named in JVM descriptor form.
   */
  public static final UpdateDialogFragmentFactory INSTANCE =
    new UpdateDialogFragmentFactory(0, UpdateDialogFragment.class, "<init>", "<init>()V", 0);

  public UpdateDialogFragmentFactory(int arity, Class owner, String name, String signature, int flags) {
    super(arity, owner, name, signature, flags);
  }

  @Override
  public final Object invoke() {
    return new UpdateDialogFragment();
  }
}
