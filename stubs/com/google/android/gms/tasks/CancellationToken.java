// Stand-in for Google Play services' com.google.android.gms.tasks.CancellationToken (not available on this host).
package com.google.android.gms.tasks;

public abstract class CancellationToken {
    public abstract boolean isCancellationRequested();
}
