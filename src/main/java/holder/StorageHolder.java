/*
 * Both fields are public and mutable; storage starts null, and kind starts at 0 unless one is
 * given.
 */
package holder;

/** Holds a store: storage is the MMKV instance of the settings. */
public final class StorageHolder {
    public Object storage;
    public int kind;

    public StorageHolder() {
    }

    public StorageHolder(int kind) {
        this.kind = kind;
    }
}
