package app.dialog;

import pc.FunctionReferenceImpl;

import java.util.List;

public abstract class FactoryRegistry {
    /**
     * Each entry is a zero-argument constructor reference that creates a fresh fragment when
     * invoked. The entries stay in the order written here.
     */
    public static final List factories = ac.k_2.s(
        new FunctionReferenceImpl[] {
            InfoDialogFragmentFactory.INSTANCE,
            ProfileFragmentFactory.INSTANCE,
            LogFragmentFactory.INSTANCE,
            PrivacyDialogFragmentFactory.INSTANCE,
            ServerFragmentFactory.INSTANCE,
            ChooserDialogFragmentFactory.INSTANCE,
            ConfigDialogFragmentFactory.INSTANCE,
            LogViewerFragmentFactory.INSTANCE,
            MenuDialogFragment2Factory.INSTANCE,
            SettingsFragmentFactory.INSTANCE,
            HomeFragmentFactory.INSTANCE,
            AboutFragmentFactory.INSTANCE
        }
    );
}
