/*
 * Wraps an inflated view_toast root and looks up its icon, title and message views once, in the
 * constructor.
 */
package com.upnetdtunnel.pro.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.upnetdtunnel.pro.R;

/** Views of R.layout.view_toast. */
public final class ViewToastBinding {
    public final LinearLayout root;
    public final ImageView toastIcon;
    public final TextView toastTitleText;
    public final TextView toastMessageText;

    private ViewToastBinding(LinearLayout root) {
        this.root = root;
        this.toastIcon = root.findViewById(R.id.toastIcon);
        this.toastTitleText = root.findViewById(R.id.toastTitleText);
        this.toastMessageText = root.findViewById(R.id.toastMessageText);
    }

    public static ViewToastBinding bind(View root) {
        // root must be a LinearLayout or the cast throws; a field is null if the layout lacks its
        // id, since the lookups are not checked.
        return new ViewToastBinding((LinearLayout) root);
    }
}
