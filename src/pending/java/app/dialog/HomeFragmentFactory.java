package app.dialog;

import app.runtime.functions.Producer;
import app.runtime.internal.FunctionReferenceBase;

/**
 * Constructor reference to InfoDialogFragment2; every invoke() creates a fresh instance and never
 * caches it.
 */
public final class HomeFragmentFactory extends FunctionReferenceBase implements Producer {
  public static final HomeFragmentFactory INSTANCE =
    new HomeFragmentFactory(0, InfoDialogFragment2.class, "<init>", "<init>()V", 0);

  public HomeFragmentFactory(int arity, Class owner, String name, String signature, int flags) {
    super(arity, owner, name, signature, flags);
  }

  @Override
  public final Object invoke() {
    return new InfoDialogFragment2();
  }
}
