package app.dialog;

import app.runtime.functions.Producer;
import app.runtime.internal.FunctionReferenceBase;

/**
 * Constructor reference to LogFragment; every invoke() creates a fresh, uncached instance.
 */
public final class LogFragmentFactory extends FunctionReferenceBase implements Producer {
  public static final LogFragmentFactory INSTANCE =
    new LogFragmentFactory(0, LogFragment.class, "<init>", "<init>()V", 0);

  public LogFragmentFactory(int arity, Class owner, String name, String signature, int flags) {
    super(arity, owner, name, signature, flags);
  }

  @Override
  public final Object invoke() {
    return new LogFragment();
  }
}
