/*
 * Stateless singleton request; the private constructor keeps INSTANCE the only one.
 */
package app.viewmodel;

/** Request of the actions menu, handled by ActionsViewModel.dispatch. */
public final class OpenApnSettings {
    public static final OpenApnSettings INSTANCE = new OpenApnSettings();

    private OpenApnSettings() {
    }
}
