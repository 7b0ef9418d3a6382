/*
 * Writes the accepted text into the MMKV store that updateField passes, keyed "password"; returns
 * Unit because Function2 needs a result.
 */
package app.viewmodel;

import com.tencent.mmkv.MMKV;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Stores the password field's text under "password". */
public final class PasswordUpdate implements Function2 {
    public static final PasswordUpdate INSTANCE = new PasswordUpdate();

    @Override
    public Object invoke(Object store, Object text) {
        ((MMKV) store).encode("password", (String) text);
        return Unit.INSTANCE;
    }
}
