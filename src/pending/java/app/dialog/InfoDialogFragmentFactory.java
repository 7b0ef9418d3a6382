package app.dialog;

import app.runtime.functions.Producer;
import app.runtime.internal.FunctionReferenceBase;

/**
 * Constructor reference to InfoDialogFragment; each invoke() returns a new, uncached fragment
 * instance.
 */
public final class InfoDialogFragmentFactory extends FunctionReferenceBase implements Producer {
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
