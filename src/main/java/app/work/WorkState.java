/*
 * The states a unit of work can be in; they are stored by position, so reordering them changes
 * what stored numbers mean.
 */
package app.work;

/** State of a unit of work; stored as its ordinal. */
public enum WorkState {
    /**
     * cancelWork's SQL relies on these positions: 2, 3 and 5 are SUCCEEDED, FAILED and CANCELLED.
     */
    ENQUEUED, RUNNING, SUCCEEDED, FAILED, BLOCKED, CANCELLED
}
