/*
 * Holds the six WorkSpec columns that have no default: id, state, worker class name, input and
 * output blobs, and scheduleRequestedAt. The byte arrays are kept as given, not copied.
 */
package app.vpn2;

/** Row of WorkManager's WorkSpec table. */
public final class WorkSpec {
    public final String id;
    public final int state;
    public final String workerClassName;
    public final byte[] input;
    public final byte[] output;
    public final long scheduleRequestedAt;

    public WorkSpec(String id, int state, String workerClassName, byte[] input, byte[] output, long scheduleRequestedAt) {
        this.id = id;
        this.state = state;
        this.workerClassName = workerClassName;
        this.input = input;
        this.output = output;
        this.scheduleRequestedAt = scheduleRequestedAt;
    }
}
