/*
 * Supplies values on demand to several unrelated callers through one zero-argument Kotlin
 * function. What invoke returns depends on the variant fixed at construction, and the receiver is
 * its only input. Variants 0 to 6 resolve a view model for a fragment. Variant 7 exposes the host
 * activity's ViewModelStore, 8 to 10 run side effects and return Unit, and 11 checks a preferences
 * file. Variant 12 and above fetch a handler from Koin. The receiver's runtime type must match the
 * cast its variant applies, or invoke throws ClassCastException.
 */
package app.dialog;

import androidx.lifecycle.ViewModelStore;

import android.content.ComponentCallbacks;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStoreOwner;

import app.viewmodel.AppViewModel;
import app.viewmodel.ConfigViewModel;
import com.quatanix.framework.push.DtFirebaseMessagingService;

import java.io.File;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Reflection;

import messaging.MessageHandler;

import org.koin.android.ext.android.ComponentCallbackExtKt;

import tile.TileHandler;

public final class LazyFactory extends Lambda implements Function0 {
    /**
     * Picks the branch in invoke and never changes after construction, so one instance always
     * yields the same kind of value.
     */
    public final int variant;
    public final Object receiver;

    public LazyFactory(int variant, Object receiver) {
        // Arity 0 matches Function0: invoke takes no arguments and reads everything it needs from
        // the two fields.
        super(0);
        this.variant = variant;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Cases 0 to 6 differ only in the class requested: 0, 3, 4 and 5 ask for
                // AppViewModel, while 1, 2 and 6 ask for ConfigViewModel.
                return com.upnetdtunnel.pro.AppGlobals.activityViewModel((Fragment) this.receiver, Reflection.getOrCreateKotlinClass(AppViewModel.class));
            case 1:
                return com.upnetdtunnel.pro.AppGlobals.activityViewModel((Fragment) this.receiver, Reflection.getOrCreateKotlinClass(ConfigViewModel.class));
            case 2:
                return com.upnetdtunnel.pro.AppGlobals.activityViewModel((Fragment) this.receiver, Reflection.getOrCreateKotlinClass(ConfigViewModel.class));
            case 3:
                return com.upnetdtunnel.pro.AppGlobals.activityViewModel((Fragment) this.receiver, Reflection.getOrCreateKotlinClass(AppViewModel.class));
            case 4:
                return com.upnetdtunnel.pro.AppGlobals.activityViewModel((Fragment) this.receiver, Reflection.getOrCreateKotlinClass(AppViewModel.class));
            case 5:
                return com.upnetdtunnel.pro.AppGlobals.activityViewModel((Fragment) this.receiver, Reflection.getOrCreateKotlinClass(AppViewModel.class));
            case 6:
                return com.upnetdtunnel.pro.AppGlobals.activityViewModel((Fragment) this.receiver, Reflection.getOrCreateKotlinClass(ConfigViewModel.class));
            case 7:
                // The store is captured when invoke runs, not when the returned owner is used
                // later. requireActivity throws IllegalStateException if the fragment is not
                // attached at that moment.
                ViewModelStore viewModelStore = ((Fragment) this.receiver).requireActivity().getViewModelStore();
                return (ViewModelStoreOwner) () -> viewModelStore;
            case 8:
                // The removal holds DataStoreFiles.LOCK, so it is serialized with any other code
                // that synchronizes on that lock. The key is the file's absolute path.
                synchronized (t0.DataStoreFiles.LOCK) {
                    t0.DataStoreFiles.ACTIVE.remove(((File) this.receiver).getAbsolutePath());
                }
                return Unit.INSTANCE;
            case 9:
                ((yc.FinishableJob) this.receiver).finish();
                return Unit.INSTANCE;
            case 10:
                ((androidx.lifecycle.SlotHolder) ((ob.StoreHolder) this.receiver).store).k();
                return Unit.INSTANCE;
            case 11:
                // The receiver is itself a Function0 that produces the File, and it is invoked
                // every time this variant runs.
                File file = (File) ((Function0) this.receiver).invoke();
                String name = file.getName();
                String substring = "";
                // Only the text after the last dot counts. For settings.preferences_pb the dot at
                // index 8 gives preferences_pb, and the absolute file is returned. A name with no
                // dot leaves the extension empty and falls through to the exception.
                int dotIndex = name.lastIndexOf('.');
                if (dotIndex != -1) {
                    substring = name.substring(dotIndex + 1, name.length());
                }
                if (substring.equals("preferences_pb")) {
                    File absoluteFile = file.getAbsoluteFile();
                    return absoluteFile;
                }
                throw new IllegalStateException(("File extension for file: " + file + " does not match required extension for Preferences file: preferences_pb").toString());
            case 12:
                // The two null arguments mean no qualifier and no parameters, so Koin resolves the
                // MessageHandler definition for that type from the service's container.
                return ComponentCallbackExtKt.getKoin((DtFirebaseMessagingService) this.receiver).get(Reflection.getOrCreateKotlinClass(MessageHandler.class), null, null);
            // Every value not listed above, not just 13, lands here; the receiver is the QSTileService.
            default:
                return ComponentCallbackExtKt.getKoin((ComponentCallbacks) this.receiver).get(Reflection.getOrCreateKotlinClass(TileHandler.class), null, null);
        }
    }
}
