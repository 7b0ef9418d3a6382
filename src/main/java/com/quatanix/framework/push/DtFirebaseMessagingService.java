/*
 * Receives push messages as started-service intents, passes their extras to a MessageHandler
 * created on first use, and stops after each start.
 */
package com.quatanix.framework.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.dialog.LazyFactory;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import messaging.MessageHandler;

/** The push service the manifest names; Firebase messaging isn't on this host: a message comes as the intent's extras. */
public final class DtFirebaseMessagingService extends Service {
    /**
     * Built on first access under a lock, so all messages share one handler.
     */
    public final Lazy messageHandler = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new LazyFactory(12, this));

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            ((MessageHandler) messageHandler.getValue()).onMessage(intent.getExtras());
        }
        // stopSelf(startId) stops the service only if no later start has arrived; START_NOT_STICKY
        // means a killed service is not restarted without a new intent.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
