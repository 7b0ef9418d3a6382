/*
 * A singleton Function0 that returns a new ChooserDialogFragment on each invoke. The superclass
 * arguments record it as a reference to that class's no-argument constructor, with arity 0.
 */
package app.dialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ChooserDialogFragmentFactory extends FunctionReferenceImpl implements Function0 {
  public static final ChooserDialogFragmentFactory INSTANCE =
    new ChooserDialogFragmentFactory(0, ChooserDialogFragment.class, "<init>", "<init>()V", 0);

  public ChooserDialogFragmentFactory(int arity, Class owner, String name, String signature, int flags) {
    super(arity, owner, name, signature, flags);
  }

  @Override
  public final Object invoke() {
    return new ChooserDialogFragment();
  }
}
