package app.dialog;

import android.location.Location;
import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.tencent.mmkv.MMKV;

import h5.BackgroundTasks;
import kotlin.jvm.internal.Intrinsics;
import repository.StorageRepository;

/**
 * Receives both the permission result in onActivityResult() and the completed location task in onComplete().
 */
public final class LocationResultListener
    implements ActivityResultCallback,
    OnCompleteListener {
    public final LocationFragment owner;

    public LocationResultListener(LocationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onActivityResult(Object object) {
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
                (MMKV) ((StorageRepository) owner.preferences.getValue()).store.storage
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
    public void onComplete(Task task) {
        Intrinsics.checkNotNullParameter(task, "task");
        Location location = ((Location) task.getResult());
        // A successful task can still carry no location, so both conditions are checked. Failure
        // is only logged.
        if (!task.isSuccessful() || location == null) {
            Log.e(
                "LOCATION", "Failed to get location", task.getException()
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
