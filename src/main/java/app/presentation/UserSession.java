package app.presentation;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

/** The signed-in session: its menu status events and listeners. */
public final class UserSession {
    public final MutableLiveData status = new MutableLiveData();
    public final ArrayList listeners = new ArrayList();
}
