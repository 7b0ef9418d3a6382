/*
 * A LiveData of untyped values that callers may set; the one-argument constructor makes a source
 * that starts with that value.
 */
package app.observe;

import androidx.lifecycle.MutableLiveData;

/** A stream of values that dialogs follow for their view's lifecycle; the last value is kept for new observers. */
public final class Source extends MutableLiveData<Object> {
    public Source() {
    }

    public Source(Object value) {
        super(value);
    }
}
