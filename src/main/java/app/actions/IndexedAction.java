/*
 * Runs as a Kotlin Function0. For kind 1 it searches the view model's current snapshot for the
 * config whose id equals value and makes it the selection. The target is cast step by step to
 * SelectBridge, then to its app's view model, then to that model's snapshot value, so a target of
 * another type fails with ClassCastException.
 */
package app.actions;

import app.bridge.SelectBridge;
import app.model.Config;
import app.snapshot.ConfigSnapshot;
import app.viewmodel.ConfigViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Merged main-thread action; kind 1 selects the snapshot's config whose id is value (SelectBridge). */
public final class IndexedAction implements Function0<Object> {
    public final Object target;
    public final int value;
    public final int kind;

    public IndexedAction(Object target, int value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Only kind 1 has a body; every other kind fails with its number in the message.
        if (kind != 1) {
            throw new IllegalArgumentException("kind " + kind);
        }
        ConfigViewModel viewModel = (ConfigViewModel) ((SelectBridge) target).app.viewModel;
        ConfigSnapshot snapshot = (ConfigSnapshot) viewModel.snapshot.getValue();
        // A null snapshot, or one with no matching id, selects nothing. Example: value 7 over
        // configs with ids 3, 7, 7 selects the first 7 and stops.
        if (snapshot != null) {
            for (Config config : snapshot.configs) {
                if (config.id == value) {
                    viewModel.select(config);
                    break;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
