package repository;

import app.config.AppConfig;

public interface AppConfigSource {
    AppConfig c(boolean forceRefresh);
}
