/*
 * Supplies new NotificationDialogFragment instances through one shared Function0 object, so
 * callers can pass INSTANCE wherever a fragment-making function is expected.
 */
package app.dialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Constructor reference to NotificationDialogFragment; each invoke() returns a new, uncached
 * fragment instance.
 */
public final class NotificationDialogFragmentFactory extends FunctionReferenceImpl implements Function0 {
  /**
   * The arguments give arity 0 and name the no-argument constructor in JVM descriptor form.
   */
  public static final NotificationDialogFragmentFactory INSTANCE =
    new NotificationDialogFragmentFactory(0, NotificationDialogFragment.class, "<init>", "<init>()V", 0);

  public NotificationDialogFragmentFactory(int arity, Class owner, String name, String signature, int flags) {
    super(arity, owner, name, signature, flags);
  }

  @Override
  public final Object invoke() {
    return new NotificationDialogFragment();
  }
}
