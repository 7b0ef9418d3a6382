/*
 * Public mutable slot for any object; it stays null until assigned.
 */
package ob;

/** Holder of the store that LazyFactory kind 10 closes. */
public final class StoreHolder {
    public Object store;
}
