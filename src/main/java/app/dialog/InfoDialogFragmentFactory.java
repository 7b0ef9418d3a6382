/*
 * A singleton Function0 that creates a new InfoDialogFragment on every invoke. The superclass
 * arguments record it as a reference to that class's no-argument constructor, with arity 0.
 */
package app.dialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class InfoDialogFragmentFactory extends FunctionReferenceImpl implements Function0 {
  public static final InfoDialogFragmentFactory INSTANCE =
    new InfoDialogFragmentFactory(0, InfoDialogFragment.class, "<init>", "<init>()V", 0);

  public InfoDialogFragmentFactory(int arity, Class owner, String name, String signature, int flags) {
    super(arity, owner, name, signature, flags);
  }

  @Override
  public final Object invoke() {
    return new InfoDialogFragment();
  }
}
