/*
 * Callback interface through which StatusMessage values are handed on for display.
 */
package app.handlers;

import status.StatusMessage;

/** Shows status messages to the user. */
public interface StatusReporter {
    void report(StatusMessage message);
}
