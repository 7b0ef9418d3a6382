/*
 * A Runnable that scrolls a LinearLayoutManager so the item at position sits offset pixels from
 * the top; ConfigDialogFragment posts it with the values ScrollPositionListener saved.
 */
package app.dialog;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class ScrollRestoreTask implements Runnable {
  public final LinearLayoutManager manager;
  public final int position;
  public final int offset;

  public ScrollRestoreTask(LinearLayoutManager manager, int position, int offset) {
    this.manager = manager;
    this.position = position;
    this.offset = offset;
  }

  @Override
  public final void run() {
    manager.scrollToPositionWithOffset(position, offset);
  }
}
