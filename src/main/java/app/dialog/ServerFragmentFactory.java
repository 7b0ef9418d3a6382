package app.dialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Constructor reference to ConfigNoticeDialogFragment; each invoke() returns a new, uncached fragment
 * instance.
 */
public final class ServerFragmentFactory extends FunctionReferenceImpl implements Function0 {
  public static final ServerFragmentFactory INSTANCE =
    new ServerFragmentFactory(0, ConfigNoticeDialogFragment.class, "<init>", "<init>()V", 0);

  public ServerFragmentFactory(int arity, Class owner, String name, String signature, int flags) {
    super(arity, owner, name, signature, flags);
  }

  @Override
  public final Object invoke() {
    return new ConfigNoticeDialogFragment();
  }
}
