/*
 * Groups the views of one dialog menu entry (a card, icon, title and description) with the text
 * keys for its title and description. It is an immutable value with field-wise equals, hashCode
 * and toString.
 */
package app.dialog;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.config.TextKey;

import kotlin.jvm.internal.Intrinsics;

public final class MenuEntryView {
    public final TextView description;
    public final CardView card;
    public final ImageView icon;
    public final TextKey descriptionKey;
    public final TextView title;
    public final TextKey titleKey;

    @Override
    public final boolean equals(Object any) {
        if (this == any) {
            return true;
        }
        if (!(any instanceof MenuEntryView)) {
            return false;
        }
        MenuEntryView menuEntryView = (MenuEntryView) any;
        // Fields are compared in constructor order, and the first mismatch returns false. The view
        // fields use View's own equals, which is identity unless overridden, so two entries match
        // only when they hold the same view objects.
        if (!Intrinsics.areEqual(this.card, menuEntryView.card)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.icon, menuEntryView.icon)) {
            return false;
        }
        return Intrinsics.areEqual(this.title, menuEntryView.title) ? Intrinsics.areEqual(this.description, menuEntryView.description) ? Intrinsics.areEqual(this.titleKey, menuEntryView.titleKey) ? Intrinsics.areEqual(this.descriptionKey, menuEntryView.descriptionKey) : false : false : false;
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier fold in constructor order that wraps on int overflow. If each field
        // hashed to 1, the result would be 29583456. Every field must be non-null here, whereas
        // equals accepts nulls.
        return (((((((((this.card.hashCode() * 31) + this.icon.hashCode()) * 31) + this.title.hashCode()) * 31) + this.description.hashCode()) * 31) + this.titleKey.hashCode()) * 31) + this.descriptionKey.hashCode();
    }

    @Override
    public final String toString() {
        return "MenuEntryView(card=" + this.card + ", icon=" + this.icon + ", title=" + this.title + ", description=" + this.description + ", titleKey=" + this.titleKey + ", descriptionKey=" + this.descriptionKey + ")";
    }

    public MenuEntryView(CardView card, ImageView icon, TextView title, TextView description, TextKey titleKey, TextKey descriptionKey) {
        this.card = card;
        this.icon = icon;
        this.title = title;
        this.description = description;
        this.titleKey = titleKey;
        this.descriptionKey = descriptionKey;
    }
}
