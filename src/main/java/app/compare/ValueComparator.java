/*
 * Sorts in ascending order of the sorter field; for example, sorters 5 and 2 order as 2 then 5.
 */
package app.compare;

import app.model.Category;
import app.model.Config;

import java.util.Comparator;

/** Display order by sorter: kind 1 compares configs, kind 2 categories. */
public final class ValueComparator implements Comparator<Object> {
    public final int kind;

    public ValueComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        // Any kind other than 1 is treated as categories, and a mismatched element type throws
        // ClassCastException. Integer.compare cannot overflow, unlike subtraction.
        if (kind == 1) {
            return Integer.compare(((Config) a).sorter, ((Config) b).sorter);
        }
        return Integer.compare(((Category) a).sorter, ((Category) b).sorter);
    }
}
