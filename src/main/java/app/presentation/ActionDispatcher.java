/*
 * Wraps each VpnAction in a SingleEvent and publishes it on events; menuEvents is a LiveData
 * supplied by the owner.
 */
package app.presentation;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import event.SingleEvent;

/** Hands VpnAction commands to the screen as single events; menuEvents carries MenuAction events. */
public final class ActionDispatcher {
    public final MutableLiveData events = new MutableLiveData();
    public final MutableLiveData menuEvents;

    public ActionDispatcher(MutableLiveData menuEvents) {
        this.menuEvents = menuEvents;
    }

    public final void dispatch(VpnAction action) {
        SingleEvent event = new SingleEvent(action);
        // On the main thread the event is set at once. From other threads postValue queues it, and
        // several posts before it runs keep only the last.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            events.setValue(event);
        } else {
            events.postValue(event);
        }
    }
}
