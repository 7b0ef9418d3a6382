package app.views;

import android.view.View;
import androidx.viewbinding.ViewBindings;

/** Looks up a child view of a bound layout by id. */
public final class ChildViews {
  private ChildViews() {}

  public static <T extends View> T find(View root, int id) {
    return ViewBindings.findChildViewById(root, id);
  }
}
