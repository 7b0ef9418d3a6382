/*
 * Stateless singleton request; the private constructor keeps INSTANCE the only instance ever made.
 */
package app.viewmodel;

/** Request of the actions menu, handled by ActionsViewModel.dispatch. */
public final class OpenBatteryOptimization {
    public static final OpenBatteryOptimization INSTANCE = new OpenBatteryOptimization();

    private OpenBatteryOptimization() {
    }
}
