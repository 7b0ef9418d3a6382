/*
 * One work item's system id for one generation, written by SystemIdInfoDao; every field is fixed
 * at construction.
 */
package app.vpn2;

/** Row of WorkManager's SystemIdInfo table. */
public final class SystemIdInfo {
    public final String workSpecId;
    public final int generation;
    public final int systemId;

    public SystemIdInfo(String workSpecId, int generation, int systemId) {
        this.workSpecId = workSpecId;
        this.generation = generation;
        this.systemId = systemId;
    }
}
