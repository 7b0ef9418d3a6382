/*
 * Returns to JavaScript the integer stored under the key config_version:v1 in the config
 * repository's data source, passing 0 as the default value.
 */
package app.bridge;

import android.webkit.JavascriptInterface;

import app.config.ConfigRepositoryV3;
import storage.StorageHolder;
import app.viewmodel.ConfigViewModel;

public final class ConfigVersionBridge {
    public final StorageHolder app;

    public ConfigVersionBridge(StorageHolder app) {
        this.app = app;
    }

    @JavascriptInterface
    public final int execute() {
        return ((ConfigRepositoryV3) ((ConfigViewModel) app.viewModel).repository).dataSource.decodeInt("config_version:v1", 0);
    }
}
