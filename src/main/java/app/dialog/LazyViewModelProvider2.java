package app.dialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import app.viewmodel.ActionsViewModel;
import app.viewmodel.AppViewModel;

/**
 * Producer for MenuDialogFragment2's two lazies: kind 0 yields the ActionsViewModel, any other
 * kind yields the AppViewModel.
 */
public final class LazyViewModelProvider2 extends Lambda implements Function0 {
    public final int kind;
    public final MenuDialogFragment2 owner;

    public LazyViewModelProvider2(MenuDialogFragment2 menuDialogFragment2, int kind) {
        super(0);
        this.kind = kind;
        this.owner = menuDialogFragment2;
    }

    @Override // Producer
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return com.upnetdtunnel.pro.AppGlobals.activityViewModel(this.owner, Reflection.getOrCreateKotlinClass(ActionsViewModel.class));
            default:
                return com.upnetdtunnel.pro.AppGlobals.activityViewModel(this.owner, Reflection.getOrCreateKotlinClass(AppViewModel.class));
        }
    }
}
