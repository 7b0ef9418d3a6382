package app.dialog;

import app.runtime.functions.Producer;
import app.runtime.internal.FunctionReferenceBase;

/**
 * Constructor reference to MenuDialogFragment; each invoke() returns a new, uncached fragment
 * instance.
 */
public final class ServerFragmentFactory extends FunctionReferenceBase implements Producer {
  public static final ServerFragmentFactory INSTANCE =
    new ServerFragmentFactory(0, MenuDialogFragment.class, "<init>", "<init>()V", 0);

  public ServerFragmentFactory(int arity, Class owner, String name, String signature, int flags) {
    super(arity, owner, name, signature, flags);
  }

  @Override
  public final Object invoke() {
    return new MenuDialogFragment();
  }
}
