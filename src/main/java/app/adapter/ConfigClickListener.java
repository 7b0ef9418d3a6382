/*
 * Each row gets its own listener holding that row's config, so a click selects exactly the config
 * bound when the listener was made. The selection is set before the close event is posted.
 */
package app.adapter;

import android.view.View;

import app.model.Config;
import app.viewmodel.ConfigEvent;
import app.viewmodel.ConfigViewModel;

/** Kind 0: a config row's click selects its config and closes the config dialog. */
public final class ConfigClickListener implements View.OnClickListener {
    public final ConfigViewModel viewModel;
    public final int kind;
    public final Config config;

    public ConfigClickListener(ConfigViewModel viewModel, int kind, Config config) {
        this.viewModel = viewModel;
        this.kind = kind;
        this.config = config;
    }

    @Override
    public final void onClick(View view) {
        // A null view model makes the click a no-op: no selection and no close event.
        if (viewModel != null) {
            viewModel.select(config);
            viewModel.closeEvent.setValue(new ConfigEvent(null));
        }
    }
}
