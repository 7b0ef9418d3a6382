package r2;

import app.constraints.ConstraintTags;

/** Log tag of WorkManager's constraint tracking. */
public final class k_2 {
    public static final String a = ConstraintTags.TAG;

    private k_2() {
    }
}
