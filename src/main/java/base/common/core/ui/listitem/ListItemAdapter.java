package base.common.core.ui.listitem;

import app.torvetor.ItemList;
import app.torvetor.TorveTorItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a setting list.
 */
public class ListItemAdapter extends ItemList {

    public ListItemAdapter(List<? extends ListItem> items) {
        super(toViews(items));
    }

    public static List<TorveTorItemView> toViews(List<? extends ListItem> items) {
        List<TorveTorItemView> views = new ArrayList<>();
        for (ListItem item : items) {
            views.add(item.getItemView());
        }
        return views;
    }
}
