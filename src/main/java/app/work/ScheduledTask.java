/*
 * Each run sends a heartbeat with DeviceIdStore's device id through heartbeat.api.
 */
package app.work;

import android.util.Log;

import app.config.DeviceIdStore;
import app.heartbeat.HeartbeatScheduler;

/** Kind 16: sends this device's heartbeat to the API server (a failure waits for the next run). */
public final class ScheduledTask implements Runnable {
    public final int kind;
    public final HeartbeatScheduler heartbeat;

    public ScheduledTask(int kind, HeartbeatScheduler heartbeat) {
        this.kind = kind;
        this.heartbeat = heartbeat;
    }

    @Override
    public void run() {
        try {
            heartbeat.api.heartbeat(DeviceIdStore.getOrCreateDeviceId());
        } catch (RuntimeException e) {
            Log.w("Heartbeat", "heartbeat not sent", e);
        }
    }
}
