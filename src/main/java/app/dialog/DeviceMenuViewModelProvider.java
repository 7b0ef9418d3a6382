/*
 * Supplies the producer functions behind DeviceMenuDialogFragment's two lazy view models, choosing
 * the view model class by kind.
 */
package app.dialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import app.viewmodel.ActionsViewModel;
import app.viewmodel.AppViewModel;

/**
 * Producer for DeviceMenuDialogFragment's two lazies: kind 0 yields the ActionsViewModel, any other
 * kind yields the AppViewModel.
 */
public final class DeviceMenuViewModelProvider extends Lambda implements Function0 {
    public final int kind;
    public final DeviceMenuDialogFragment owner;

    public DeviceMenuViewModelProvider(DeviceMenuDialogFragment owner, int kind) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }

    @Override // Producer
    public final Object invoke() {
        // Any kind other than 0, not just 1, falls through to the AppViewModel branch.
        switch (this.kind) {
            case 0:
                // Both branches pass the owning fragment and the Kotlin class of the target. The
                // lookup runs only when a lazy first calls invoke, not when the provider is built.
                return com.upnetdtunnel.pro.AppGlobals.activityViewModel(this.owner, Reflection.getOrCreateKotlinClass(ActionsViewModel.class));
            default:
                return com.upnetdtunnel.pro.AppGlobals.activityViewModel(this.owner, Reflection.getOrCreateKotlinClass(AppViewModel.class));
        }
    }
}
