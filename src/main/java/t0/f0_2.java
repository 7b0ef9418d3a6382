package t0;

import java.util.LinkedHashSet;
import java.util.Set;

/** The files that a data store has open (absolute paths, d) and the lock that guards them (e). */
public final class f0_2 {
    public static final Set<String> d = new LinkedHashSet<>();
    public static final Object e = new Object();

    private f0_2() {
    }
}
