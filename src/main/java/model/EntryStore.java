/*
 * Both fields are untyped, so users must cast them; formatter is a LiveData whose value can change
 * while the field stays fixed.
 */
package model;

import androidx.lifecycle.MutableLiveData;

/** Log entries state: where the entries come from and how they are formatted. */
public final class EntryStore {
    public final Object source;
    public final MutableLiveData formatter;

    public EntryStore(Object source, MutableLiveData formatter) {
        this.source = source;
        this.formatter = formatter;
    }
}
