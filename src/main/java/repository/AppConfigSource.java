/*
 * One-method source of an AppConfig; the meaning of forceRefresh rests with each implementation.
 */
package repository;

import app.config.AppConfig;

public interface AppConfigSource {
    AppConfig load(boolean forceRefresh);
}
