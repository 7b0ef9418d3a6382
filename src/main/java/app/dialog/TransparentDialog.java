/*
 * A dialog that, on setContentView(View), gives its window a transparent background, full-width
 * and wrap-content sizing, and the platform's standard dialog animation. The other setContentView
 * overloads are not overridden and do not apply these settings.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import kotlin.jvm.internal.Intrinsics;

public class TransparentDialog extends Dialog {
    @Override // android.app.Dialog
    public final void setContentView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.setContentView(view);
        Window window = getWindow();
        // getWindow() can return null, and each setting is then skipped on its own.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        Window window2 = getWindow();
        if (window2 != null) {
            // The width fills the parent while the height follows the content.
            window2.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        Window window3 = getWindow();
        if (window3 != null) {
            WindowManager.LayoutParams attributes = window3.getAttributes();
            if (attributes != null) {
                attributes.windowAnimations = android.R.style.Animation_Dialog;
            }
        }
    }

    public TransparentDialog(Context context) {
        super(context);
    }
}
