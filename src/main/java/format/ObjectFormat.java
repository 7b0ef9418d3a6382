/*
 * helperFor starts a ToStringBuilder labelled with the object's simple class name; self must not
 * be null.
 */
package format;

import analytics.ToStringBuilder;

/** toString helpers. */
public final class ObjectFormat {
    private ObjectFormat() {
    }

    public static ToStringBuilder helperFor(Object self) {
        return new ToStringBuilder(self.getClass().getSimpleName());
    }
}
