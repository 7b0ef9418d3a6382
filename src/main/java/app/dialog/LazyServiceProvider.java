/*
 * Resolves a dependency on demand for a dialog fragment. invoke() branches on the kind fixed at
 * construction: the first two kinds fetch a service from the Koin container reached through the
 * owner, and any other kind returns an AppViewModel scoped to the owner's activity. Nothing is
 * stored here, so each invoke() asks again, and any caching comes from the Lazy that wraps this
 * producer.
 */
package app.dialog;

import app.data.PrimaryService;
import app.data.SecondaryService;
import app.viewmodel.AppViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.android.ext.android.ComponentCallbackExtKt;

/**
 * Producer behind AdsRewardedDialogFragment's three lazy fields; kind picks the result: 0 gives
 * PrimaryService, 1 gives SecondaryService.
 */
public final class LazyServiceProvider extends Lambda implements Function0 {
    public final int kind;
    public final AdsRewardedDialogFragment owner;

    public LazyServiceProvider(AdsRewardedDialogFragment owner, int kind) {
        // Arity 0 matches Function0, because invoke() takes no arguments.
        super(0);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ComponentCallbackExtKt.getKoin(this.owner).get(Reflection.getOrCreateKotlinClass(PrimaryService.class), null, null);
            case 1:
                return ComponentCallbackExtKt.getKoin(this.owner).get(Reflection.getOrCreateKotlinClass(SecondaryService.class), null, null);
            default:
                // Every kind other than 0 and 1 lands here, for example 2.
                return com.upnetdtunnel.pro.AppGlobals.activityViewModel(this.owner, Reflection.getOrCreateKotlinClass(AppViewModel.class));
        }
    }
}
