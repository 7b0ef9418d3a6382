package app.dialog;

import android.location.Location;
import android.util.Log;

import com.tencent.mmkv.MMKV;

import g6.StorageHolder;
import h5.BackgroundTasks;

/**
 * Receives both the permission result in b() and the completed location task in d().
 */
public final class LocationResultListener
    implements e.b_2,
    g8.c_2 {
    public final LocationFragment owner;

    public LocationResultListener(LocationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void b(Object object) {
        // Unboxing a null result here would throw.
        boolean granted = ((Boolean) object);
        LocationFragment owner = this.owner;
        if (granted) {
            Log.d("LOCATION", "Location permission granted");
            owner.fetchLocation();
        } else {
            // On denial, PERMISSION_LOCATION_DENIED is persisted in MMKV and the prompt is closed.
            // Nothing is retried.
            Log.d("LOCATION", "Location permission denied");
            (
                (MMKV) ((StorageHolder) owner.preferences.getValue()).store.mmkv
            ).putBoolean(
                "PERMISSION_LOCATION_DENIED", true
            );
            NotificationDialog dialog = owner.dialog;
            if (dialog != null) {
                dialog.dismiss();
            } else {
                return;
            }
        }
    }

    @Override
    public void d(g8.p_2 task) {
        pc.j_2.e("task", task);
        Location location = ((Location) task.h());
        // A successful task can still carry no location, so both conditions are checked. Failure
        // is only logged.
        if (!task.j() || location == null) {
            Log.e(
                "LOCATION", "Failed to get location", task.g()
            );
        } else {
            Log.d(
                "LOCATION",
                "Location obtained: "
                    + location.getLatitude()
                    + ", "
                    + location.getLongitude()
            );
            // Only the two coordinates are passed on. The update itself runs in
            // LocationUpdateTask.
            BackgroundTasks.run(new LocationUpdateTask(
                owner, location.getLatitude(), location.getLongitude()
            ));
        }
    }
}
