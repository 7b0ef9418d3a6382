/*
 * Gives a no-argument function that builds the config notice fragment, for callers that take a
 * Function0 instead of a class.
 */
package app.dialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Constructor reference to ConfigNoticeDialogFragment; each invoke() returns a new, uncached fragment
 * instance.
 */
public final class ConfigNoticeDialogFragmentFactory extends FunctionReferenceImpl implements Function0 {
  /**
   * A single shared reference is enough because invoke keeps no state; arity 0 and the no-argument
   * constructor signature name its target.
   */
  public static final ConfigNoticeDialogFragmentFactory INSTANCE =
    new ConfigNoticeDialogFragmentFactory(0, ConfigNoticeDialogFragment.class, "<init>", "<init>()V", 0);

  public ConfigNoticeDialogFragmentFactory(int arity, Class owner, String name, String signature, int flags) {
    super(arity, owner, name, signature, flags);
  }

  @Override
  public final Object invoke() {
    return new ConfigNoticeDialogFragment();
  }
}
