/*
 * Reads the stored username, password and uuid strings from MMKV into a single Credentials object;
 * a key that was never written comes back as null from decodeString.
 */
package app.config;

import com.tencent.mmkv.MMKV;

import model.Credentials;

import kotlin.jvm.internal.Intrinsics;

public final class CredentialStore {
    public final MMKV dataSource;

    public CredentialStore(MMKV dataSource) {
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        this.dataSource = dataSource;
    }

    public final Credentials getCredentials() {
        return new Credentials(dataSource.decodeString("username"), dataSource.decodeString("password"), dataSource.decodeString("uuid"));
    }
}
