package f.clean.boost.gameboost.ui.activity;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alsato.boost.gameboost.ui.activity.GameBoostMainActivity;

/**
 * Games take one cell of the grid; the header, footer and empty view take a whole row.
 */
public class BoostSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final GameBoostMainActivity activity;
    public final GridLayoutManager layoutManager;

    public BoostSpanSizeLookup(GameBoostMainActivity activity, GridLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        if (activity.adapter != null && activity.adapter.isGameItem(position)) {
            return 1;
        }
        return layoutManager.getSpanCount();
    }
}
