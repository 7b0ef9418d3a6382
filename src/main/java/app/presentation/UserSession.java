/*
 * Groups one user's session services. The constructor takes the preference store, credentials,
 * server config and API client, and builds a heartbeat scheduler on that same API; status and
 * listeners start empty.
 */
package app.presentation;

import androidx.lifecycle.MutableLiveData;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;

import app.config.ChannelClient;
import app.config.CredentialStore;
import app.heartbeat.HeartbeatScheduler;
import app.storage.ServerConfigStore;
import kotlin.jvm.functions.Function0;

/** The user's session: its menu status events, stored login, server account, API and heartbeat. */
public final class UserSession {
    public final MutableLiveData status = new MutableLiveData();
    public final ArrayList listeners = new ArrayList();
    public final MMKV preferences;
    public final CredentialStore loginProvider;
    /**
     * Declared as Object, so users must cast it back to ServerConfigStore.
     */
    public final Object serverConfigSource;
    public final ChannelClient api;
    public final HeartbeatScheduler heartbeat;
    /** Whether the 5-minute heartbeat runs while connected (HEARTBEAT_ENABLED, on by default). */
    public final Function0 heartbeatEnabled;

    public UserSession(MMKV preferences, CredentialStore loginProvider, ServerConfigStore serverConfigSource, ChannelClient api) {
        this.preferences = preferences;
        this.loginProvider = loginProvider;
        this.serverConfigSource = serverConfigSource;
        this.api = api;
        this.heartbeat = new HeartbeatScheduler(api);
        // The supplier reads the preference on every call, so turning HEARTBEAT_ENABLED off takes
        // effect the next time it is asked.
        this.heartbeatEnabled = () -> preferences.decodeBool("HEARTBEAT_ENABLED", true);
    }
}
