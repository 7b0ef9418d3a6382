/*
 * Carries one untyped payload, fixed at construction, with the clean-cache request.
 */
package app.viewmodel;

/** Event of the actions menu: clean the app's cached files. */
public final class CleanAppRequest {
    public final Object payload;

    public CleanAppRequest(Object payload) {
        this.payload = payload;
    }
}
