/*
 * A singleton Function0 that returns a new PrivacyDialogFragment on each invoke. The superclass
 * arguments record it as a reference to that class's no-argument constructor, with arity 0.
 */
package app.dialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class PrivacyDialogFragmentFactory extends FunctionReferenceImpl implements Function0 {
  public static final PrivacyDialogFragmentFactory INSTANCE =
    new PrivacyDialogFragmentFactory(0, PrivacyDialogFragment.class, "<init>", "<init>()V", 0);

  public PrivacyDialogFragmentFactory(int arity, Class owner, String name, String signature, int flags) {
    super(arity, owner, name, signature, flags);
  }

  @Override
  public final Object invoke() {
    return new PrivacyDialogFragment();
  }
}
