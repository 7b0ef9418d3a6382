package app.config;

/** The config chosen by the user: its name and mode. */
public final class SelectedConfig {
    public final long id;
    public final String name;
    public final String mode;

    public SelectedConfig(long id, String name, String mode) {
        this.id = id;
        this.name = name;
        this.mode = mode;
    }
}
