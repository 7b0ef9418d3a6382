/*
 * Immutable record of a category's id, name, sorter and colour string, each set once in the
 * constructor.
 */
package app.model;

/** A config category as the config service sends it. */
public final class Category {
    public final int id;
    public final String name;
    public final int sorter;
    public final String color;

    public Category(int id, String name, int sorter, String color) {
        this.id = id;
        this.name = name;
        this.sorter = sorter;
        this.color = color;
    }
}
