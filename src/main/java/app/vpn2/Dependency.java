/*
 * Records that work item workSpecId waits on prerequisiteId; DependencyDao writes it.
 */
package app.vpn2;

/** Row of WorkManager's Dependency table. */
public final class Dependency {
    public final String workSpecId;
    public final String prerequisiteId;

    public Dependency(String workSpecId, String prerequisiteId) {
        this.workSpecId = workSpecId;
        this.prerequisiteId = prerequisiteId;
    }
}
