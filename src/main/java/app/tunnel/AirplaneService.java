/*
 * Holds the app-wide connection flag for the airplane-mode service and the function that delivers
 * commands to it.
 */
package app.tunnel;

import kotlin.jvm.functions.Function1;

/**
 * Client of the voice-interaction service (com.core.interaction.DtInteractionService), the one app
 * component allowed to switch airplane mode; connected while that service is bound and ready.
 */
public final class AirplaneService {
    /** The app's one client; DtInteractionService connects it while it is ready. */
    public static final AirplaneService INSTANCE = new AirplaneService();

    public volatile boolean connected;
    /** Hands one AirplaneModeCommand to the service. */
    public volatile Function1<AirplaneModeCommand, ?> sender;

    public void send(CommandBatch batch) {
        // Read once into a local, so a sender cleared meanwhile cannot break the loop midway. With
        // no sender set, the batch is dropped.
        Function1<AirplaneModeCommand, ?> sender = this.sender;
        if (sender == null) {
            return;
        }
        // Each element is cast, so anything other than an AirplaneModeCommand throws
        // ClassCastException.
        for (Object command : batch.commands) {
            sender.invoke((AirplaneModeCommand) command);
        }
    }
}
