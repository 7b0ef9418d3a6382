/*
 * An immutable log entry whose key is its time as decimal text, so entries with equal times share
 * a key.
 */
package entry;

/** One log entry: its key (time stamp) and text. */
public final class Entry {
    public final long time;
    public final String text;

    public Entry(long time, String text) {
        this.time = time;
        this.text = text;
    }

    public String key() {
        return String.valueOf(time);
    }
}
