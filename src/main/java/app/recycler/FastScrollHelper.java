/*
 * Shared public state for drawing fast-scroll thumbs: the view size, which bars are needed, and
 * each thumb's center and length, all set by other code.
 */
package app.recycler;

import androidx.recyclerview.widget.RecyclerView;

/** Fast-scroll thumbs of a RecyclerView: which bars are needed and where their thumbs sit. */
public final class FastScrollHelper {
    public final RecyclerView recyclerView;
    public final int minRange;
    public int width;
    public int height;
    public boolean needVertical;
    public boolean needHorizontal;
    public int verticalThumbCenter;
    public int verticalThumbHeight;
    public int horizontalThumbCenter;
    public int horizontalThumbWidth;
    /** 0 hidden, 1 visible. */
    public int state;

    public FastScrollHelper(RecyclerView recyclerView, int minRange) {
        this.recyclerView = recyclerView;
        this.minRange = minRange;
    }

    /**
     * Invalidating makes the RecyclerView redraw, so the new state shows on the next frame.
     */
    public void setState(int state) {
        this.state = state;
        recyclerView.invalidate();
    }
}
