/*
 * Two callbacks for ConfigDialogFragment, chosen by kind. Kind 0 builds the list adapter from the
 * fragment's view model. Any other kind posts a ConfigEvent with a null payload to closeEvent,
 * which the fragment observes.
 */
package app.dialog;

import app.adapter.ConfigListAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.viewmodel.ConfigEvent;

public final class ConfigCallbacks implements Function0 {
  public final int kind;
  public final ConfigDialogFragment owner;

  public ConfigCallbacks(ConfigDialogFragment owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0:
        // Reached through the SynchronizedLazyImpl in ConfigDialogFragment, so one adapter per fragment.
        return new ConfigListAdapter(owner.getViewModel());

      default:
        // Closing goes through the view model event rather than the dialog, so the observer
        // decides what closing does.
        owner.getViewModel().closeEvent.setValue(new ConfigEvent(null));
        return Unit.INSTANCE;
    }
  }
}
