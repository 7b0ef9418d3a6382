/*
 * Stateless singleton request; the private constructor keeps INSTANCE the only one.
 */
package app.viewmodel;

/** Request of the actions menu, handled by ActionsViewModel.dispatch. */
public final class OpenNetworkSettings {
    public static final OpenNetworkSettings INSTANCE = new OpenNetworkSettings();

    private OpenNetworkSettings() {
    }
}
