/*
 * Both loads run one after the other on AppExecutors.executor. Only the app config is handed to
 * the main thread; the texts go to Translations on the background thread.
 */
package app.config;

import app.executors.AppExecutors;
import app.observe.Sources;
import app.threading.MainThreadRunner;

import kotlin.Unit;

/** Loads the app config and the texts off the main thread and publishes them (Sources.appConfig, Translations). */
public final class RemoteConfigLoader {
    public final AppConfigRepository appConfigs;
    public final TextConfigRepository texts;

    public RemoteConfigLoader(AppConfigRepository appConfigs, TextConfigRepository texts) {
        this.appConfigs = appConfigs;
        this.texts = texts;
    }

    public void load(boolean forceRefresh) {
        AppExecutors.executor.execute(() -> {
            AppConfig config = appConfigs.load(forceRefresh);
            // Texts are loaded into Translations before the config is posted. If either load
            // throws, nothing is posted for this run.
            Translations.load(texts.load(forceRefresh));
            MainThreadRunner.runOnMainThread(() -> {
                Sources.appConfig.setValue(config);
                return Unit.INSTANCE;
            });
        });
    }
}
