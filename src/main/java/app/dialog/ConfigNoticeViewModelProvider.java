/*
 * Supplies the two view models of ConfigNoticeDialogFragment to its lazies. invoke maps the
 * variant to a view model class, turns that class into a KClass, and passes the fragment and the
 * KClass to AppGlobals.activityViewModel, returning whatever that call yields.
 */
package app.dialog;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Reflection;

import kotlin.reflect.KClass;

import app.viewmodel.AppViewModel;

import app.viewmodel.ConfigViewModel;

/**
 * Each lazy calls invoke once when first access stays on one thread, so a provider object serves
 * one view model only.
 */
public final class ConfigNoticeViewModelProvider extends Lambda implements Function0 {
    public final int variant;
    public final ConfigNoticeDialogFragment fragment;

    public ConfigNoticeViewModelProvider(ConfigNoticeDialogFragment fragment, int variant) {
        // Arity 0 for the Lambda base, matching Function0.
        super(0);
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Variant 0 yields the ConfigViewModel and any other value yields the AppViewModel.
        // ConfigNoticeDialogFragment uses 0 and 1, both tied to the fragment.
        switch (this.variant) {
            case 0:
                // getOrCreateKotlinClass turns the Java class into the KClass that
                // activityViewModel takes.
                KClass orCreateKotlinClass = Reflection.getOrCreateKotlinClass(ConfigViewModel.class);
                return com.upnetdtunnel.pro.AppGlobals.activityViewModel(this.fragment, orCreateKotlinClass);
            default:
                KClass orCreateKotlinClass2 = Reflection.getOrCreateKotlinClass(AppViewModel.class);
                return com.upnetdtunnel.pro.AppGlobals.activityViewModel(this.fragment, orCreateKotlinClass2);
        }
    }
}
