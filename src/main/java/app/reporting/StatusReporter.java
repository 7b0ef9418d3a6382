/*
 * A one-method callback that is handed a VpnStatus for each teardown step.
 */
package app.reporting;

/** Reports the service's teardown; status.VpnStatusReporter is the one. */
public interface StatusReporter {
    void report(VpnStatus status);
}
