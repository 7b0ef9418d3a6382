/*
 * Two outcomes a status can report: Success or Failure.
 */
package app.viewmodel;

public enum StatusKind {
    Success, Failure
}
