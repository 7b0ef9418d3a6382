/*
 * Wraps one Category as a header row of the config list. Two headers are equal exactly when their
 * categories are equal, compared null-aware through Intrinsics.areEqual, and the hash and text
 * form come from that same category.
 */
package app.adapter;

import app.model.Category;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryHeader extends ListItem {
    public final Category category;

    public CategoryHeader(Category category) {
        super();
        this.category = category;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CategoryHeader)) {
            return false;
        }
        CategoryHeader other = (CategoryHeader) obj;
        if (!Intrinsics.areEqual(category, other.category)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Equal headers share an equal category, so using its hash keeps the equals and hashCode
        // contract.
        return category.hashCode();
    }

    @Override
    public final String toString() {
        return "CategoryHeader(category=" + category + ")";
    }
}
