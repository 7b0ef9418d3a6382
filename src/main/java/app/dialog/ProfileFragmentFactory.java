package app.dialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Constructor reference to NotificationDialogFragment; each invoke() returns a new, uncached
 * fragment instance.
 */
public final class ProfileFragmentFactory extends FunctionReferenceImpl implements Function0 {
  public static final ProfileFragmentFactory INSTANCE =
    new ProfileFragmentFactory(0, NotificationDialogFragment.class, "<init>", "<init>()V", 0);

  public ProfileFragmentFactory(int arity, Class owner, String name, String signature, int flags) {
    super(arity, owner, name, signature, flags);
  }

  @Override
  public final Object invoke() {
    return new NotificationDialogFragment();
  }
}
