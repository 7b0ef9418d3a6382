package app.dialog;

import app.runtime.functions.Producer;
import app.runtime.internal.FunctionReferenceBase;

/**
 * Constructor reference to ActionDialogFragment; each invoke() returns a new, uncached fragment
 * instance.
 */
public final class AboutFragmentFactory extends FunctionReferenceBase implements Producer {
  public static final AboutFragmentFactory INSTANCE =
    new AboutFragmentFactory(0, ActionDialogFragment.class, "<init>", "<init>()V", 0);

  public AboutFragmentFactory(int arity, Class owner, String name, String signature, int flags) {
    super(arity, owner, name, signature, flags);
  }

  @Override
  public final Object invoke() {
    return new ActionDialogFragment();
  }
}
