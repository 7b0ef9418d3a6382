/*
 * Keeps an untyped reference to a view model; bridges must cast it before use.
 */
package storage;

/** Host of the JS bridges: the view model they read and drive (one holder per view model). */
public final class StorageHolder {
    public final Object viewModel;

    public StorageHolder(Object viewModel) {
        this.viewModel = viewModel;
    }
}
