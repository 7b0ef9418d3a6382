/*
 * An immutable key carrying only the config id, fixed at construction.
 */
package app.paging;

/** The key a pager loads from: the config whose items it pages. */
public final class PagerKey {
    public final int configId;

    public PagerKey(int configId) {
        this.configId = configId;
    }
}
