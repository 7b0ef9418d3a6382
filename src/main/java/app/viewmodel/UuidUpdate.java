/*
 * Writes the accepted text into the passed MMKV store under "uuid"; returns Unit as Function2
 * requires.
 */
package app.viewmodel;

import com.tencent.mmkv.MMKV;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Stores the uuid field's text under "uuid". */
public final class UuidUpdate implements Function2 {
    public static final UuidUpdate INSTANCE = new UuidUpdate();

    @Override
    public Object invoke(Object store, Object text) {
        ((MMKV) store).encode("uuid", (String) text);
        return Unit.INSTANCE;
    }
}
