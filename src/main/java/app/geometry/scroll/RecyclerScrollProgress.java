/*
 * Turns a RecyclerView's vertical scroll position into a fraction of its total scrollable
 * distance, where 0 is the top and 1 is the bottom.
 */
package app.geometry.scroll;

import androidx.recyclerview.widget.RecyclerView;

import app.geometry.FloatPair;

public class RecyclerScrollProgress implements ScrollProgressSource {
    public final FloatPair pair;

    public RecyclerScrollProgress(FloatPair floatPair) {
        this.pair = floatPair;
    }

    public float getScrollProgress(RecyclerView recyclerView) {
        if (recyclerView == null) return 0.0f;
        int currentOffset = recyclerView.computeVerticalScrollOffset();
        int totalHeight = recyclerView.computeVerticalScrollRange() - recyclerView.getHeight();
        // If the content is no taller than the view, the distance is zero or negative, so 0 is
        // returned instead of dividing by it.
        if (totalHeight <= 0) return 0.0f;
        // Example: an offset of 300 with a range of 1300 and a height of 700 gives 300 / 600 =
        // 0.5.
        float scrollProgress = (float) currentOffset / totalHeight;
        return scrollProgress;
    }
}
