/*
 * Three strings kept exactly as passed; none of them is checked, so any may be null.
 */
package model;

/** The current task record: caption, data and extra text. */
public final class TaskRecord {
    public final String caption;
    public final String data;
    public final String extra;

    public TaskRecord(String caption, String data, String extra) {
        this.caption = caption;
        this.data = data;
        this.extra = extra;
    }
}
