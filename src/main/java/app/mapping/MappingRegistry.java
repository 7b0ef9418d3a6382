/*
 * Holds a map from names to Koin instance factories; register adds an entry, and an existing name
 * is replaced only when overwrite is true, otherwise it goes to Koin's override error.
 */
package app.mapping;

import org.koin.core.module.ModuleKt;

import java.util.HashMap;
import java.util.HashSet;

import kotlin.jvm.internal.Intrinsics;

import org.koin.core.instance.InstanceFactory;

public final class MappingRegistry {
    public final HashSet<String> reservedNames = new HashSet<>();
    public final HashMap<String, InstanceFactory> mappings = new HashMap<>();
    public final HashSet<String> lockedNames = new HashSet<>();

    public final void register(String name, InstanceFactory entry, boolean overwrite) {
        Intrinsics.checkNotNullParameter(name, "mapping");
        HashMap<String, InstanceFactory> registered = this.mappings;
        if (!overwrite && registered.containsKey(name)) {
            // overrideError always throws, so the old entry stays.
            ModuleKt.overrideError(entry, name);
        } else {
            // Reached for a new name or when overwrite is true; put replaces any earlier entry
            // under that name.
            registered.put(name, entry);
        }
    }
}
