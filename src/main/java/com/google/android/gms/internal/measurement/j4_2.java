package com.google.android.gms.internal.measurement;

import java.util.concurrent.Future;

/** Holds the future of the next scheduled hedge; a set flag a means it was cancelled. */
public final class j4_2 {
    private final Object lock;
    public boolean a;
    public Future<?> b;

    public j4_2(Object lock) {
        this.lock = lock;
    }

    public void a(Future<?> future) {
        synchronized (lock) {
            if (!a) {
                b = future;
            }
        }
    }
}
