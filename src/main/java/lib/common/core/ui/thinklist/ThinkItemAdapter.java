package lib.common.core.ui.thinklist;

import java.util.ArrayList;
import java.util.List;

import app.torvetor.ItemList;
import app.torvetor.TorveTorItemView;

/**
 * The items a setting list shows.
 */
public class ThinkItemAdapter extends ItemList {
    public ThinkItemAdapter(List<ThinkItem> items) {
        super(toItemViews(items));
    }

    private static List<TorveTorItemView> toItemViews(List<ThinkItem> items) {
        List<TorveTorItemView> views = new ArrayList<>();
        for (ThinkItem item : items) {
            views.add((TorveTorItemView) item);
        }
        return views;
    }
}
