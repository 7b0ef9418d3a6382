package app.viewbinding;

import android.view.View;
import androidx.viewbinding.ViewBindings;

/** Looks up a child view of a bound layout by id. */
public final class ViewLookup {
  private ViewLookup() {}

  public static <T extends View> T findChildViewById(View root, int id) {
    return ViewBindings.findChildViewById(root, id);
  }
}
