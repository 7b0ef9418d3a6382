/*
 * Loads the text table; the meaning of forceRefresh rests with each implementation.
 */
package repository;

public interface TextConfigSource {
    TextConfig load(boolean forceRefresh);
}
