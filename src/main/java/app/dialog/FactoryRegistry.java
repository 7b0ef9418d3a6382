package app.dialog;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.FunctionReferenceImpl;

import java.util.List;

public abstract class FactoryRegistry {
    /**
     * Each entry is a zero-argument constructor reference that creates a fresh fragment when
     * invoked. The entries stay in the order written here.
     */
    public static final List factories = CollectionsKt.listOf(
        new FunctionReferenceImpl[] {
            InfoDialogFragmentFactory.INSTANCE,
            NotificationDialogFragmentFactory.INSTANCE,
            ErrorDialogFragmentFactory.INSTANCE,
            PrivacyDialogFragmentFactory.INSTANCE,
            ConfigNoticeDialogFragmentFactory.INSTANCE,
            ChooserDialogFragmentFactory.INSTANCE,
            ConfigDialogFragmentFactory.INSTANCE,
            LogViewerFragmentFactory.INSTANCE,
            DeviceMenuDialogFragmentFactory.INSTANCE,
            LocationFragmentFactory.INSTANCE,
            UpdateDialogFragmentFactory.INSTANCE,
            AdsRewardedDialogFragmentFactory.INSTANCE
        }
    );
}
