/*
 * Pairs one tag with the id of the work item it labels.
 */
package app.vpn2;

/** Row of WorkManager's WorkTag table. */
public final class WorkTag {
    public final String tag;
    public final String workSpecId;

    public WorkTag(String tag, String workSpecId) {
        this.tag = tag;
        this.workSpecId = workSpecId;
    }
}
