/*
 * A MainSignalEffect singleton with no fields, matched by identity against INSTANCE.
 */
package app.presentation;

import com.quatanix.presentation.viewmodel.main.MainSignalEffect;

public final class ConnectedEffect implements MainSignalEffect {
    public static final ConnectedEffect INSTANCE = new ConnectedEffect();

    private ConnectedEffect() {
    }
}
