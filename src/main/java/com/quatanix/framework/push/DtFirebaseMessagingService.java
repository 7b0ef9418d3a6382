package com.quatanix.framework.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.dialog.LazyFactory;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/** The push service the manifest names; Firebase messaging isn't on this host, so it only holds its handler. */
public final class DtFirebaseMessagingService extends Service {
    public final Lazy messageHandler = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new LazyFactory(12, this));

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
