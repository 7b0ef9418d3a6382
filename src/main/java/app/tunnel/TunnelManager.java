package app.tunnel;

/** Holds the running tunnel process (ServiceActionCommand kind 8 stops it and clears the slot). */
public final class TunnelManager {
    public TunnelHandle activeTunnel;
}
