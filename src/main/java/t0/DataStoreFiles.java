/*
 * Process-wide registry of open store file paths, kept in insertion order; the LinkedHashSet is
 * unsynchronized, so every access holds LOCK.
 */
package t0;

import java.util.LinkedHashSet;
import java.util.Set;

/** The files that a data store has open (absolute paths) and the lock that guards them. */
public final class DataStoreFiles {
    public static final Set<String> ACTIVE = new LinkedHashSet<>();
    public static final Object LOCK = new Object();

    private DataStoreFiles() {
    }
}
