/*
 * Holds what connection events need: two setting suppliers, the user session and two view-model
 * method references. resetState is the disconnect path and runs its steps in a fixed order on the
 * handler it is given.
 */
package app.presentation;

import app.reference.ViewModelMethodRef;
import app.status.ConnectionStatus;
import kotlin.jvm.functions.Function0;

/** Reacts to connection events (ServiceActionCommand kinds 12-15): effects, sounds, heartbeat, username and device sync. */
public final class ConnectionEventHandler {
    /**
     * These are Function0 suppliers, so a value is asked for each time instead of being stored.
     */
    public final Function0 soundEnabled;
    public final Function0 connectedEffectEnabled;
    public final UserSession session;
    public final ViewModelMethodRef applySignalEffect;
    public final ViewModelMethodRef playSound;

    public ConnectionEventHandler(Function0 soundEnabled, Function0 connectedEffectEnabled, UserSession session,
            ViewModelMethodRef applySignalEffect, ViewModelMethodRef playSound) {
        this.soundEnabled = soundEnabled;
        this.connectedEffectEnabled = connectedEffectEnabled;
        this.session = session;
        this.applySignalEffect = applySignalEffect;
        this.playSound = playSound;
    }

    /** On disconnect: effects cleared, status Disconnected, heartbeat stopped. */
    public static void resetState(ConnectionEventHandler handler) {
        // Clearing first and then setting Disconnected leaves the status effect as the last one
        // applied.
        handler.applySignalEffect.invoke(ClearEffect.INSTANCE);
        handler.applySignalEffect.invoke(new StatusEffect(ConnectionStatus.Disconnected));
        // Cancels the session's heartbeat scheduler once the connection is gone.
        handler.session.heartbeat.cancel();
    }
}
