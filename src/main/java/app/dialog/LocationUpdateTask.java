package app.dialog;

import android.util.Log;

import app.config.ChannelClient;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Sends one location fix through ChannelClient. Every failure is logged and swallowed, so invoke()
 * always returns Unit.
 */
public final class LocationUpdateTask
    implements Function0 {
    public final LocationFragment owner;
    public final double latitude;
    public final double longitude;

    public LocationUpdateTask(
        LocationFragment owner, double latitude, double longitude
    ) {
        this.owner     = owner;
        this.latitude  = latitude;
        this.longitude = longitude;
    }

    @Override
    public final Object invoke() {
        LocationFragment owner     = this.owner;
        double           latitude  = this.latitude;
        double           longitude = this.longitude;
        try {
            ChannelClient client = (
                (ChannelClient) ((Lazy) owner.viewModel).getValue()
            );
            // The device id is read from a static field. If it is unset, both paths below throw,
            // and the catch block only logs the error.
            String deviceId = com.upnetdtunnel.pro.AppGlobals.deviceId;
            if (deviceId != null) {
                client.updateLocation(deviceId, latitude, longitude);
                Log.d("LOCATION", "Location updated successfully");
                return Unit.INSTANCE;
            }
            Intrinsics.throwUninitializedPropertyAccessException("deviceId");
            throw null;
        } catch (Exception exception) {
            Log.e("LOCATION", "Error updating location", exception);
            return Unit.INSTANCE;
        }
    }
}
