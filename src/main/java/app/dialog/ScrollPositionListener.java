/*
 * One RecyclerView scroll listener that serves two owners, chosen by kind. Kind 0 casts owner to
 * ConfigDialogFragment and saves its scroll position to SharedPreferences when scrolling stops.
 * Kind 1 casts owner to FastScrollHelper and recomputes scrollbar visibility and thumb geometry on
 * every scroll. Each callback ignores the other kind, so owner's type must match kind or the cast
 * fails. The saved keys are the ones ConfigDialogFragment reads back when its view is created.
 */
package app.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.notification.DialogConfigBinding;
import app.recycler.FastScrollHelper;

public final class ScrollPositionListener extends RecyclerView.OnScrollListener {
  public final int kind;
  public final Object owner;

  public ScrollPositionListener(int kind, Object owner) {
    this.kind = kind;
    this.owner = owner;
  }

  // Stores the first visible item and its top offset once scrolling has stopped.
  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    switch (kind) {
      case 0:
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          ConfigDialogFragment configDialogFragment = (ConfigDialogFragment) owner;
          DialogConfigBinding configBinding = configDialogFragment.binding;
          if (configBinding != null) {
            // This reads the fragment's own recycler rather than the recyclerView argument; a null
            // binding skips saving.
            RecyclerView.LayoutManager layoutManager = ((RecyclerView) configBinding.recycler).getLayoutManager();
            LinearLayoutManager linearLayoutManager;
            if (layoutManager instanceof LinearLayoutManager) {
              linearLayoutManager = (LinearLayoutManager) layoutManager;
            } else {
              linearLayoutManager = null;
            }
            if (linearLayoutManager != null) {
              // The position is resolved through the child view, so an empty list gives -1, and
              // the offset lookup below then finds no view and falls back to 0.
              View firstVisibleChild = linearLayoutManager.findViewByPosition(linearLayoutManager.findFirstVisibleItemPosition());
              int position;
              if (firstVisibleChild == null) {
                position = -1;
              } else {
                position = linearLayoutManager.getPosition(firstVisibleChild);
              }
              View viewAtPosition = linearLayoutManager.findViewByPosition(position);
              // top is the child's edge in pixels relative to the RecyclerView and is negative
              // when the item is partly scrolled off. For example, item 12 showing from -40 is
              // saved as (12, -40).
              int top = viewAtPosition != null ? viewAtPosition.getTop() : 0;
              SharedPreferences pref = configDialogFragment.requireActivity().getSharedPreferences("scroll_position", Context.MODE_PRIVATE);
              SharedPreferences.Editor editor = pref.edit();
              editor.putInt("scroll_position_index", position);
              editor.putInt("scroll_position_offset", top);
              // apply commits in memory and writes to disk in the background, so repeated stops do
              // not block the main thread.
              editor.apply();
            }
          }
        }
        return;
      default:
        return;
    }
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    switch (kind) {
      case 1: {
        FastScrollHelper helper = (FastScrollHelper) owner;
        int horizontalOffset = recyclerView.computeHorizontalScrollOffset();
        int verticalOffset = recyclerView.computeVerticalScrollOffset();
        int minRange = helper.minRange;
        int verticalRange = helper.recyclerView.computeVerticalScrollRange();
        int height = helper.height;
        // A bar is needed only when the content is longer than the view and the view is at least
        // minRange pixels. Example: height 500, range 2000 and minRange 100 give needVertical
        // true.
        helper.needVertical = verticalRange - height > 0 && height >= minRange;
        int horizontalRange = helper.recyclerView.computeHorizontalScrollRange();
        int width = helper.width;
        boolean needHorizontal;
        if (horizontalRange - width > 0 && width >= minRange) {
          needHorizontal = true;
        } else {
          needHorizontal = false;
        }
        helper.needHorizontal = needHorizontal;
        boolean needVertical = helper.needVertical;
        if (!needVertical && !needHorizontal) {
          // When neither bar is needed, state moves to 0 unless it is already 0.
          if (helper.state != 0) {
            helper.setState(0);
          }
        } else {
          if (needVertical) {
            float f = height;
            // Example: height 500, range 2000, offset 750 gives center (250 + 750) * 500 / 2000 =
            // 250 and thumb height min(500, 250000 / 2000) = 125. needVertical implies range >
            // height, so the divisor is positive here.
            helper.verticalThumbCenter = (int) ((f / 2.0F + verticalOffset) * f / verticalRange);
            helper.verticalThumbHeight = Math.min(height, height * height / verticalRange);
          }
          if (helper.needHorizontal) {
            float f = width;
            // The same arithmetic applies horizontally, with width in place of height and
            // horizontalRange as the divisor.
            helper.horizontalThumbCenter = (int) ((f / 2.0F + horizontalOffset) * f / horizontalRange);
            helper.horizontalThumbWidth = Math.min(width, width * width / horizontalRange);
          }
          int state = helper.state;
          // setState(1) is applied only from state 0 or 1; any other state is left unchanged while
          // scrolling.
          if (state == 0 || state == 1) {
            helper.setState(1);
          }
        }
        return;
      }
      default:
        return;
    }
  }
}
