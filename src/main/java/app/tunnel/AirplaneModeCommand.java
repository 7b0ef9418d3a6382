/*
 * Immutable on/off request, grouped in a CommandBatch and passed one at a time to
 * AirplaneService's sender.
 */
package app.tunnel;

/** Asks the voice-interaction service to turn airplane mode on or off. */
public final class AirplaneModeCommand {
    public final boolean enable;

    public AirplaneModeCommand(boolean enable) {
        this.enable = enable;
    }
}
