/*
 * Each constant forwards to the IpcCommand of the same name, so valueOf throws
 * IllegalArgumentException if no such IpcCommand exists.
 */
package feature;

import android.content.Context;

import ipc.IpcCommand;

/** System features the app asks the service side about. VoiceInteraction: whether the voice-interaction service (the airplane-mode switch) is ready. */
public enum SystemFeature {
    VoiceInteraction;

    /** Sends the IPC command of this name; DtInteractionService answers VoiceInteraction with "1" when ready, else "0". */
    public void handle(Context context, String payload) {
        IpcCommand.valueOf(name()).send(context, payload);
    }
}
