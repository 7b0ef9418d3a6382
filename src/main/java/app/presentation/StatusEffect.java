/*
 * A MainSignalEffect carrying one ConnectionStatus; resetState sends it with Disconnected after
 * ClearEffect.
 */
package app.presentation;

import app.status.ConnectionStatus;

import com.quatanix.presentation.viewmodel.main.MainSignalEffect;

/** Sets the connection status shown on the screen. */
public final class StatusEffect implements MainSignalEffect {
    public final ConnectionStatus status;

    public StatusEffect(ConnectionStatus status) {
        this.status = status;
    }
}
