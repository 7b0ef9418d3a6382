/*
 * Stores the accepted text under "username" in the MMKV store and sets the app-wide user id to it,
 * keeping both in step with SettingsViewModel.load.
 */
package app.viewmodel;

import com.tencent.mmkv.MMKV;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Stores the username field's text under "username"; it is the user id the API calls send. */
public final class UsernameUpdate implements Function2 {
    public static final UsernameUpdate INSTANCE = new UsernameUpdate();

    @Override
    public Object invoke(Object store, Object text) {
        ((MMKV) store).encode("username", (String) text);
        com.upnetdtunnel.pro.AppGlobals.userId = (String) text;
        return Unit.INSTANCE;
    }
}
