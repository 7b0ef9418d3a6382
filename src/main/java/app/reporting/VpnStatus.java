/*
 * Two teardown states; STOPPING is declared before STOPPED, so it has the lower ordinal.
 */
package app.reporting;

/** Service teardown events as the Java side reports them. */
public enum VpnStatus {
    STOPPING,
    STOPPED
}
