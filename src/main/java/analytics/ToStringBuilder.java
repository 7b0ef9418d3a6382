/*
 * Formats a class name and a linked chain of holders as "Name{...}". head is an empty sentinel
 * whose third slot points to the first entry, and tail starts at head.
 */
package analytics;

import androidx.lifecycle.SlotHolder;

/** Builds "Name{value, name=value}" from a chain of holders (first name, second value, third next). */
public final class ToStringBuilder {
    private final String className;
    private final SlotHolder head = new SlotHolder(16, false);
    public Object tail = head;

    public ToStringBuilder(String className) {
        this.className = className;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(className).append('{');
        String separator = "";
        // A holder with a null first slot prints only its value; for example, entries (null, 1)
        // and (port, 80) under Addr give "Addr{1, port=80}".
        for (SlotHolder holder = (SlotHolder) head.third; holder != null; holder = (SlotHolder) holder.third) {
            builder.append(separator);
            separator = ", ";
            if (holder.first != null) {
                builder.append(holder.first).append('=');
            }
            builder.append(holder.second);
        }
        return builder.append('}').toString();
    }
}
