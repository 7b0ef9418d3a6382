package app.dialog;

import android.view.View;

import com.tencent.mmkv.MMKV;

import repository.StorageRepository;

/**
 * Action 0 requests ACCESS_FINE_LOCATION. Any other value behaves like a refused permission.
 */
public final class PermissionClickListener
    implements android.view.View.OnClickListener {
    public final int action;
    public final LocationFragment owner;

    public PermissionClickListener(LocationFragment owner, int action) {
        this.action = action;
        this.owner  = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                // The result arrives in LocationResultListener.onActivityResult(), which is registered in the
                // LocationFragment constructor.
                owner.locationPermissionLauncher.launch(
                    "android.permission.ACCESS_FINE_LOCATION"
                );
                return;
            }
            default: {
                // Records the same denial flag as a refused permission and closes the dialog if
                // one exists.
                LocationFragment owner = this.owner;
                (
                    (MMKV) ((StorageRepository) owner.preferences.getValue()).store.storage
                ).putBoolean(
                    "PERMISSION_LOCATION_DENIED", true
                );
                NotificationDialog dialog = owner.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            }
        }
    }
}
