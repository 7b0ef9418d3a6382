/*
 * Pairs a work name with the id of the work item it names.
 */
package app.vpn2;

/** Row of WorkManager's WorkName table. */
public final class WorkName {
    public final String name;
    public final String workSpecId;

    public WorkName(String name, String workSpecId) {
        this.name = name;
        this.workSpecId = workSpecId;
    }
}
