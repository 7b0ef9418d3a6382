/*
 * Copies one boolean flag from an AppConfig into a shared BooleanRef each time it is invoked. Kind
 * 0 reads FEATURE_ENABLED and every other kind reads OPTION_ENABLED. It always returns Unit, so
 * the write to target.element is its only effect.
 */
package app.dialog;

import app.config.AppConfig;
import app.config.ConfigKey;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref.BooleanRef;

public final class AppConfigFlagSetter implements Function1 {
  public final int kind;
  public final BooleanRef target;

  public AppConfigFlagSetter(BooleanRef target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final Object invoke(Object obj) {
    int kind = this.kind;
    AppConfig appConfig = (AppConfig) obj;
    switch (kind) {
      case 0: {
        // The cast unboxes the stored value, so a null from get would throw NullPointerException
        // here.
        boolean enabled = (Boolean) appConfig.get(ConfigKey.FEATURE_ENABLED);
        target.element = enabled;
        break;
      }

      default: {
        boolean enabled = (Boolean) appConfig.get(ConfigKey.OPTION_ENABLED);
        target.element = enabled;
        break;
      }
    }

    return Unit.INSTANCE;
  }
}
