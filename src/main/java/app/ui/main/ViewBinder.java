/*
 * Wraps click and text-change binding in static helpers that skip null views, and carries the
 * screen controller it was built with.
 */
package app.ui.main;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import app.text.TextChangeWatcher;
import app.view.ClickListeners;
import app.screen.MainScreenController;

/**
 * Static helpers for binding clicks and text changes, holding the screen's renderer.
 */
public final class ViewBinder {
  public final MainScreenController renderer;

  public ViewBinder(@NonNull MainScreenController renderer) {
    this.renderer = renderer;
  }

  /**
   * Click listener helper.
   */
  public static void bindClick(View view, final kotlin.jvm.functions.Function0 action) {
    // A missing view is skipped without error, so callers need no check for views that may be
    // absent from the layout.
    if (view == null) return;

    ClickListeners.setOnClick(view, action);
  }

  /**
   * TextWatcher helper.
   */
  public static void bindTextChanged(EditText editText, final kotlin.jvm.functions.Function1 watcher) {
    if (editText == null) return;

    // Puts the cursor after the existing text, then attaches a watcher bound to this field.
    editText.setSelection(editText.getText().length());
    editText.addTextChangedListener(new TextChangeWatcher(editText, watcher));
  }
}
