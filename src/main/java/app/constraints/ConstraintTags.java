/*
 * Holds one log tag constant; the private constructor blocks instances.
 */
package app.constraints;

/** Log tag of WorkManager's constraint tracking. */
public final class ConstraintTags {
    public static final String TAG = "WM-WorkConstraintsTrack";

    private ConstraintTags() {
    }
}
