/*
 * A MainSignalEffect with no fields and one shared instance, so receivers can test for it by
 * identity.
 */
package app.presentation;

import com.quatanix.presentation.viewmodel.main.MainSignalEffect;

public final class AuthFailedEffect implements MainSignalEffect {
    public static final AuthFailedEffect INSTANCE = new AuthFailedEffect();

    private AuthFailedEffect() {
    }
}
