package app.dialog;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.recycler.ScrollState;

/**
 * Restores a saved list position and pixel offset, run on the RecyclerView's queue.
 */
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
    LinearLayoutManager manager = this.manager;
    manager.x = position;
    manager.y = offset;
    // Any saved state's anchor is reset to -1 before the final call.
    ScrollState savedState = manager.z;
    if (savedState != null) {
      savedState.anchorPosition = -1;
    }
    manager.l0();
  }
}
