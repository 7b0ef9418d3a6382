package app.viewmodel;

import com.tencent.mmkv.MMKV;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Stores the username field's text under "username". */
public final class PrimaryFieldUpdate implements Function2 {
    public static final PrimaryFieldUpdate INSTANCE = new PrimaryFieldUpdate();

    @Override
    public Object invoke(Object store, Object text) {
        ((MMKV) store).encode("username", (String) text);
        return Unit.INSTANCE;
    }
}
