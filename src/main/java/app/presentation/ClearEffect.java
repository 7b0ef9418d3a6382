/*
 * A MainSignalEffect singleton with no fields; resetState applies it before the Disconnected
 * status.
 */
package app.presentation;

import com.quatanix.presentation.viewmodel.main.MainSignalEffect;

public final class ClearEffect implements MainSignalEffect {
    public static final ClearEffect INSTANCE = new ClearEffect();

    private ClearEffect() {
    }
}
