/*
 * LifecycleHelper reaches its activity and starts result-returning intents only through this
 * interface.
 */
package dispatch;

import android.app.Activity;
import android.content.Intent;

/** Host of a lifecycle helper (Play services LifecycleFragment-like). */
public interface HostFragment {
    Activity getActivity();

    void startForResult(Intent intent, int requestCode);
}
