package app.model;

/** A tunnel config as the config service sends it. */
public final class Config {
    public final int id;
    public final int categoryId;
    public final String name;
    public final String description;
    public final String mode;
    public final int sorter;
    public final String icon;

    public Config(int id, int categoryId, String name, String description, String mode, int sorter, String icon) {
        this.id = id;
        this.categoryId = categoryId;
        this.name = name;
        this.description = description;
        this.mode = mode;
        this.sorter = sorter;
        this.icon = icon;
    }
}
