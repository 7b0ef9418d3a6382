package app.dialog;

import app.adapter.ConfigListAdapter;
import app.runtime.UnitValue;
import app.runtime.functions.Producer;
import app.viewmodel.ConfigEvent;

/**
 * Kind 0 builds the list adapter. Every other kind posts a close event carrying a null payload.
 */
public final class ConfigCallbacks implements Producer {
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
        // Reached through the SyncLazy in ConfigDialogFragment, so one adapter per fragment.
        return new ConfigListAdapter(owner.getViewModel());

      default:
        owner.getViewModel().closeEvent.h(new ConfigEvent(null));
        return UnitValue.INSTANCE;
    }
  }
}
