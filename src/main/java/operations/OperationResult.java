/*
 * Immutable yes-or-no outcome whose flag is fixed at construction.
 */
package operations;

/** Outcome of a user action. */
public final class OperationResult {
    public final boolean succeeded;

    public OperationResult(boolean succeeded) {
        this.succeeded = succeeded;
    }
}
