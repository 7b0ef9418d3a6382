package app.dialog;

import app.runtime.functions.Producer;
import app.runtime.internal.FunctionReferenceBase;

/**
 * Constructor reference to SettingsFragment; each invoke() returns a new, uncached fragment
 * instance.
 */
public final class SettingsFragmentFactory extends FunctionReferenceBase implements Producer {
  public static final SettingsFragmentFactory INSTANCE =
    new SettingsFragmentFactory(0, SettingsFragment.class, "<init>", "<init>()V", 0);

  public SettingsFragmentFactory(int arity, Class owner, String name, String signature, int flags) {
    super(arity, owner, name, signature, flags);
  }

  @Override
  public final Object invoke() {
    return new SettingsFragment();
  }
}
