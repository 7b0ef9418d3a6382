package app.dialog;

import color.ColorParser;

import app.config.AppConfig;

import app.config.ConfigKey;

import app.binding.DialogMenuBinding;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import app.control.DeviceState;

import app.ui.ViewStyler;
import ui.ViewUtils;

public final class ThemeApplier implements Function1 {
    public final int variant;
    public final DialogMenuBinding binding;

    public ThemeApplier(DialogMenuBinding dialogMenuBinding, int i10) {
        this.variant = i10;
        this.binding = dialogMenuBinding;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            // Variant 0 takes an AppConfig and recolours the dialog. Any other variant takes a
            // VpnStatus.
            case 0:
                AppConfig appConfig = (AppConfig) obj;
                // All four colours are parsed before any view is touched, so a parse failure
                // leaves the views as they were.
                int parse = ColorParser.parse((String) appConfig.get(ConfigKey.CARD_BACKGROUND));
                int parse2 = ColorParser.parse((String) appConfig.get(ConfigKey.TEXT_COLOR));
                int parse3 = ColorParser.parse((String) appConfig.get(ConfigKey.ICON_COLOR));
                int parse4 = ColorParser.parse((String) appConfig.get(ConfigKey.ITEM_BACKGROUND));
                DialogMenuBinding dialogMenuBinding = this.binding;
                dialogMenuBinding.card.setCardBackgroundColor(parse);
                dialogMenuBinding.title.setTextColor(parse2);
                ViewStyler.tintImage(dialogMenuBinding.closeMenuButton, parse3);
                List<MenuEntryView> entries = ViewUtils.entries(dialogMenuBinding);
                // Every row shares one background. Rows reuse the title colour for both text lines
                // and the header icon colour for their icons.
                for (MenuEntryView menuEntryView : entries) {
                    menuEntryView.card.setCardBackgroundColor(parse4);
                    ViewStyler.tintImage(menuEntryView.icon, parse3);
                    menuEntryView.title.setTextColor(parse2);
                    menuEntryView.description.setTextColor(parse2);
                }
                return Unit.INSTANCE;
            default:
                DeviceState vpnStatus = (DeviceState) obj;
                // A null status fails here, before bindStatus sees it.
                Intrinsics.checkNotNull(vpnStatus);
                ViewUtils.bindStatus(this.binding, vpnStatus);
                return Unit.INSTANCE;
        }
    }
}
