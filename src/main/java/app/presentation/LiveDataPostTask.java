/*
 * A Function0 that sets a stored value on a LiveData when invoked. Kind 0 wraps the value in a
 * SingleEvent, and any other kind sets it as it is.
 */
package app.presentation;

import androidx.lifecycle.MutableLiveData;

import event.SingleEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Run on the main thread: kind 0 sets the value, wrapped as a SingleEvent, on the LiveData. */
public final class LiveDataPostTask implements Function0 {
    public final MutableLiveData target;
    public final Object value;
    public final int kind;

    public LiveDataPostTask(MutableLiveData target, Object value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // setValue must run on the main thread, so this has to be invoked there.
        target.setValue(kind == 0 ? new SingleEvent(value) : value);
        return Unit.INSTANCE;
    }
}
