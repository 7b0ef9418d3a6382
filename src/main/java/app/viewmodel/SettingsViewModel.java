/*
 * Mirrors the stored login into three LiveData fields and writes edits back. The constructor takes
 * the MMKV store from the credential store and calls load, so the fields are filled before any
 * observer attaches. updateField then runs a field's check and update pair, such as UsernameCheck
 * with UsernameUpdate, against that same store.
 */
package app.viewmodel;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tencent.mmkv.MMKV;

import app.config.CredentialStore;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import model.Credentials;

/** The three login text fields (username, password, uuid), kept in the credential store. */
public final class SettingsViewModel extends ViewModel {
    public final MMKV store;
    public final MutableLiveData usernameField = new MutableLiveData();
    public final MutableLiveData passwordField = new MutableLiveData();
    public final MutableLiveData uuidField = new MutableLiveData();

    public SettingsViewModel(CredentialStore credentials) {
        this.store = credentials.dataSource;
        load(credentials);
    }

    /** Reads the fields from the store: at start, and on return from the web page, whose fields write the same store. */
    public final void load(CredentialStore credentials) {
        Credentials saved = credentials.getCredentials();
        usernameField.setValue(saved.username);
        // A missing username becomes an empty app-wide user id, never null.
        com.upnetdtunnel.pro.AppGlobals.userId = saved.username != null ? saved.username : "";
        passwordField.setValue(saved.password);
        uuidField.setValue(saved.uuid);
    }

    /** Writes the text to the field and the store when check accepts it; update stores it. */
    public final void updateField(String text, MutableLiveData field, Function1 check, Function2 update) {
        // A refusing check returns before anything changes; the check's result is cast to Boolean.
        if (!((Boolean) check.invoke(text))) return;
        // setValue on the main thread updates observers at once; from any other thread, postValue
        // hands the text to the main thread later, because setValue may only be called there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            field.setValue(text);
        } else {
            field.postValue(text);
        }
        // The store write runs right away on the caller's thread, even when the field update was
        // only posted. Example: "bob" with UsernameCheck and UsernameUpdate sets usernameField,
        // stores "username" and sets the app-wide user id.
        update.invoke(store, text);
    }
}
