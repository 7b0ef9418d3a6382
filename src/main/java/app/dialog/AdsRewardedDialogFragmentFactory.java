/*
 * Gives a no-argument function that builds the rewarded-ad fragment, for code that takes a
 * Function0 rather than a class.
 */
package app.dialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Constructor reference to AdsRewardedDialogFragment; each invoke() returns a new, uncached fragment
 * instance.
 */
public final class AdsRewardedDialogFragmentFactory extends FunctionReferenceImpl implements Function0 {
  /**
   * One shared reference is enough because invoke reads no state from it; arity 0 and the
   * no-argument constructor signature describe its target.
   */
  public static final AdsRewardedDialogFragmentFactory INSTANCE =
    new AdsRewardedDialogFragmentFactory(0, AdsRewardedDialogFragment.class, "<init>", "<init>()V", 0);

  public AdsRewardedDialogFragmentFactory(int arity, Class owner, String name, String signature, int flags) {
    super(arity, owner, name, signature, flags);
  }

  @Override
  public final Object invoke() {
    return new AdsRewardedDialogFragment();
  }
}
