/*
 * Immutable notice data for the main screen. The no-argument constructor gives the empty notice:
 * null texts, count 0 and visible false, so the update action stays hidden.
 */
package app.presentation;

/** Config update notice of the main screen; visible shows the update action. */
public final class ConfigInfo {
    public final String title;
    public final int count;
    public final String subtitle;
    public final String description;
    public final String footer;
    public final boolean visible;

    public ConfigInfo() {
        this(null, 0, null, null, null, false);
    }

    public ConfigInfo(String title, int count, String subtitle, String description, String footer, boolean visible) {
        this.title = title;
        this.count = count;
        this.subtitle = subtitle;
        this.description = description;
        this.footer = footer;
        this.visible = visible;
    }
}
