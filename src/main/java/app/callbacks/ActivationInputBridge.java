package app.callbacks;

import app.host.ListenerHolder;

/** JS bridge of the activation page; TaskLambda kind 5 hands its entered text to the activation view model. */
public final class ActivationInputBridge {
    public final ListenerHolder host;

    public ActivationInputBridge(ListenerHolder host) {
        this.host = host;
    }
}
