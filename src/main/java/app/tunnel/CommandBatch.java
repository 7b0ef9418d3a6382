/*
 * Raw list of commands; AirplaneService.send casts every element to AirplaneModeCommand.
 */
package app.tunnel;

import java.util.List;

/** Commands sent together to the voice-interaction service. */
public final class CommandBatch {
    public final List commands;

    public CommandBatch(List commands) {
        this.commands = commands;
    }
}
