/*
 * One-method source of a ConfigV3; the meaning of forceRefresh rests with each implementation.
 */
package repository;

public interface ConfigSourceV3 {
    ConfigV3 load(boolean forceRefresh);
}
