/*
 * Stores up to ten settings in an array, with a bit mask recording which ids were set.
 */
package app.http2;

/** HTTP/2 SETTINGS values by id; only values that were set count. */
public final class H2Settings {
    private static final int COUNT = 10;
    private static final int INITIAL_WINDOW_SIZE = 7;
    private int set;
    private final int[] values = new int[COUNT];

    public H2Settings set(int id, int value) {
        if (id >= 0 && id < COUNT) {
            // Setting id 3 sets mask bit 1 << 3, value 8. Ids outside 0 to 9 are ignored.
            set |= 1 << id;
            values[id] = value;
        }
        return this;
    }

    public boolean isSet(int id) {
        return (set & (1 << id)) != 0;
    }

    /** The other's set values replace this one's. */
    public void merge(H2Settings other) {
        for (int id = 0; id < COUNT; id++) {
            if (other.isSet(id)) {
                set(id, other.values[id]);
            }
        }
    }

    public int initialWindowSize() {
        // Falls back to 65535 while this id has not been set.
        return isSet(INITIAL_WINDOW_SIZE) ? values[INITIAL_WINDOW_SIZE] : 65535;
    }
}
