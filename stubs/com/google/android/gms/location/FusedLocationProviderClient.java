// Stand-in for Google Play services' com.google.android.gms.location.FusedLocationProviderClient
// (not available on this host): hands each request on to android.location.LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.List;

public class FusedLocationProviderClient {
    private final LocationManager manager;

    FusedLocationProviderClient(Context context) {
        this.manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * One fresh fix from the best enabled provider for the priority (GPS first for high accuracy);
     * null when no provider is enabled. Throws SecurityException without a location permission.
     */
    public Task<Location> getCurrentLocation(int priority, CancellationToken token) {
        TaskCompletionSource<Location> source = new TaskCompletionSource<>();
        String provider = pickProvider(priority);
        if (provider == null) {
            source.setResult(null);
            return source.getTask();
        }
        CancellationSignal signal = new CancellationSignal();
        // The token is read only here, so a cancellation requested after this call never reaches
        // the signal, unlike Play services, where cancelling the token later cancels the pending
        // request.
        if (token != null && token.isCancellationRequested()) {
            signal.cancel();
        }
        manager.getCurrentLocation(provider, signal, new Handler(Looper.getMainLooper())::post, source::setResult);
        return source.getTask();
    }

    private String pickProvider(int priority) {
        List<String> enabled = manager.getProviders(true);
        String[] order = priority == Priority.PRIORITY_HIGH_ACCURACY
            ? new String[] {LocationManager.GPS_PROVIDER, LocationManager.FUSED_PROVIDER, LocationManager.NETWORK_PROVIDER}
            : new String[] {LocationManager.FUSED_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER};
        for (String provider : order) {
            if (enabled.contains(provider)) {
                return provider;
            }
        }
        return null;
    }
}
