/*
 * Acts as a one-argument callback bound to a dialog menu binding, with the variant deciding what
 * the argument is. Variant 0 reads four colour strings from an AppConfig and parses them. It then
 * paints the dialog card, its title, the close button and each menu entry. Any other variant
 * forwards a DeviceState to ViewUtils.bindStatus. Every branch returns Unit, so the class fits any
 * slot expecting a Kotlin Function1.
 */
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

    public ThemeApplier(DialogMenuBinding binding, int variant) {
        this.variant = variant;
        this.binding = binding;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            // Variant 0 takes an AppConfig and recolours the dialog. Any other variant takes a
            // DeviceState.
            case 0:
                AppConfig appConfig = (AppConfig) obj;
                // All four colours are parsed before any view is touched, so if parsing throws for
                // any key, no view has been changed yet.
                int cardColor = ColorParser.parse((String) appConfig.get(ConfigKey.CARD_BACKGROUND));
                int textColor = ColorParser.parse((String) appConfig.get(ConfigKey.TEXT_COLOR));
                int iconColor = ColorParser.parse((String) appConfig.get(ConfigKey.ICON_COLOR));
                int itemColor = ColorParser.parse((String) appConfig.get(ConfigKey.ITEM_BACKGROUND));
                DialogMenuBinding dialogMenuBinding = this.binding;
                dialogMenuBinding.card.setCardBackgroundColor(cardColor);
                dialogMenuBinding.title.setTextColor(textColor);
                ViewStyler.tintImage(dialogMenuBinding.closeMenuButton, iconColor);
                // Every entry gets the same item background and icon tint. Its title and
                // description both use the dialog's own text colour.
                List<MenuEntryView> entries = ViewUtils.entries(dialogMenuBinding);
                for (MenuEntryView menuEntryView : entries) {
                    menuEntryView.card.setCardBackgroundColor(itemColor);
                    ViewStyler.tintImage(menuEntryView.icon, iconColor);
                    menuEntryView.title.setTextColor(textColor);
                    menuEntryView.description.setTextColor(textColor);
                }
                return Unit.INSTANCE;
            default:
                DeviceState deviceState = (DeviceState) obj;
                // A null state fails here, before bindStatus sees it.
                Intrinsics.checkNotNull(deviceState);
                ViewUtils.bindStatus(this.binding, deviceState);
                return Unit.INSTANCE;
        }
    }
}
