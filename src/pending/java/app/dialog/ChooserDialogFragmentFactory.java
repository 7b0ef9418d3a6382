package app.dialog;

import app.runtime.functions.Producer;
import app.runtime.internal.FunctionReferenceBase;

/**
 * Constructor reference to ChooserDialogFragment; every invoke() returns a fresh, uncached
 * fragment instance.
 */
public final class ChooserDialogFragmentFactory extends FunctionReferenceBase implements Producer {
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
