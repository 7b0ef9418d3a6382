/*
 * Wraps LocationFragment's no-argument constructor as a Kotlin Function0 for code that creates
 * fragments from a producer function.
 */
package app.dialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Constructor reference to LocationFragment; each invoke() returns a new, uncached fragment
 * instance.
 */
public final class LocationFragmentFactory extends FunctionReferenceImpl implements Function0 {
  public static final LocationFragmentFactory INSTANCE =
    new LocationFragmentFactory(0, LocationFragment.class, "<init>", "<init>()V", 0);

  /**
   * The reference metadata is passed to FunctionReferenceImpl unchanged; invoke does not use it.
   */
  public LocationFragmentFactory(int arity, Class owner, String name, String signature, int flags) {
    super(arity, owner, name, signature, flags);
  }

  @Override
  public final Object invoke() {
    return new LocationFragment();
  }
}
