package app.mapping;

import errors.Errors;

import java.util.HashMap;
import java.util.HashSet;

import util.Checks;

import model.MappingEntry;

public final class MappingRegistry {
    public final HashSet<String> reservedNames = new HashSet<>();
    public final HashMap<String, MappingEntry> mappings = new HashMap<>();
    public final HashSet<String> lockedNames = new HashSet<>();

    /**
     * Only the name is null-checked; the entry is stored as given.
     */
    public final void register(String name, MappingEntry entry, boolean overwrite) {
        Checks.checkNotNull("mapping", name);
        HashMap<String, MappingEntry> registered = this.mappings;
        // Without overwrite, an existing name fails and keeps its old entry; with overwrite, put
        // replaces any previous entry.
        if (!overwrite && registered.containsKey(name)) {
            // duplicateKey always throws; the throw below is never reached
            Errors.duplicateKey(entry, name);
            throw null;
        } else {
            registered.put(name, entry);
        }
    }
}
