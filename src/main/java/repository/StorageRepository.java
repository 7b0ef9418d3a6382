/*
 * Wraps a StorageHolder in a final field fixed at construction and adds no behaviour of its own.
 */
package repository;

import holder.StorageHolder;

/** The settings store (store.storage is the MMKV) as the location prompt reads and writes it. */
public final class StorageRepository {
    public final StorageHolder store;

    public StorageRepository(StorageHolder store) {
        this.store = store;
    }
}
