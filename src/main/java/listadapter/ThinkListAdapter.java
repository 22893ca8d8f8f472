package listadapter;

import java.util.List;

import app.torvetor.ItemList;
import app.torvetor.TorveTorItemView;

/**
 * {@link ItemList} under the name the push developer page knows it by.
 */
public class ThinkListAdapter extends ItemList {
    public ThinkListAdapter(List<TorveTorItemView> items) {
        super(items);
    }
}
