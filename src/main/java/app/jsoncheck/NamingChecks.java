/*
 * Rejects a descriptor whose element names repeat, throwing SerialException at the first repeat.
 */
package app.jsoncheck;

import java.util.HashSet;
import java.util.Set;

import app.json.JsonCodec;
import app.serial.TypeDescriptor;
import id.SerialException;

/** Checks before alternative names are mapped. */
public final class NamingChecks {
    private NamingChecks() {
    }

    /** Element names must be distinct. */
    public static void validate(TypeDescriptor descriptor, JsonCodec json) {
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < descriptor.elementCount(); i++) {
            // HashSet.add returns false for a name already seen, e.g. names a, b, a fail at index
            // 2, naming a.
            if (!seen.add(descriptor.elementName(i))) {
                throw new SerialException("Element name '" + descriptor.elementName(i) + "' is repeated in " + descriptor);
            }
        }
    }
}
