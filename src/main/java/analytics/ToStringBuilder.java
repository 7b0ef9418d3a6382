package analytics;

import androidx.lifecycle.t0_2;

/** Builds "Name{value, name=value}" from a chain of holders (l_3 name, m value, n next). */
public final class ToStringBuilder {
    private final String className;
    private final t0_2 head = new t0_2(16, false);
    public Object tail = head;

    public ToStringBuilder(String className) {
        this.className = className;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(className).append('{');
        String separator = "";
        for (t0_2 holder = (t0_2) head.n; holder != null; holder = (t0_2) holder.n) {
            builder.append(separator);
            separator = ", ";
            if (holder.l_3 != null) {
                builder.append(holder.l_3).append('=');
            }
            builder.append(holder.m);
        }
        return builder.append('}').toString();
    }
}
