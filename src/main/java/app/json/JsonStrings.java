/*
 * Builds JSON string literals by escaping quotes, backslashes and control characters.
 */
package app.json;

/** The app's JSON helper. */
public final class JsonStrings {
    private JsonStrings() {}

    /** Appends value to builder as a quoted JSON string. */
    public static void appendQuoted(String value, StringBuilder builder) {
        builder.append('"');
        // A null value throws NullPointerException here.
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '"': builder.append("\\\""); break;
                case '\\': builder.append("\\\\"); break;
                case '\n': builder.append("\\n"); break;
                case '\r': builder.append("\\r"); break;
                case '\t': builder.append("\\t"); break;
                default:
                    if (c < 0x20) {
                        builder.append(String.format("\\u%04x", (int) c));
                    } else {
                        builder.append(c);
                    }
            }
        }
        builder.append('"');
    }
}
