/*
 * Holds only the id, stored as given and never changed.
 */
package model;

/** A unit of scheduled work, known by its id. */
public final class WorkItem {
    public final String id;

    public WorkItem(String id) {
        this.id = id;
    }
}
