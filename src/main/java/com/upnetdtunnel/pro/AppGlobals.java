/*
 * Holds process-wide mutable statics, plus a helper that resolves Koin view models from a
 * fragment.
 */
package com.upnetdtunnel.pro;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;

import kotlin.reflect.KClass;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.androidx.viewmodel.GetViewModelKt;

/** App-wide values: the current user id and the device id sent with every API call. */
public final class AppGlobals {
    /**
     * userId starts empty, while deviceId stays null until it is assigned.
     */
    public static String userId = "";
    public static String deviceId;

    private AppGlobals() {}

    /** The Koin view model of the class for a fragment, shared with its activity (the dialogs follow the activity's state). */
    public static ViewModel activityViewModel(Fragment fragment, KClass vmClass) {
        // requireActivity throws IllegalStateException when the fragment is not attached. The
        // store and creation extras come from the activity, while the Koin scope is the
        // fragment's.
        FragmentActivity activity = fragment.requireActivity();
        return GetViewModelKt.resolveViewModel(vmClass, activity.getViewModelStore(), null,
            activity.getDefaultViewModelCreationExtras(), null, AndroidKoinScopeExtKt.getKoinScope(fragment), null);
    }
}
