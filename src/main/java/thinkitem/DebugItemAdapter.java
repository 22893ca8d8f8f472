package thinkitem;

import java.util.List;

import app.torvetor.ItemList;
import app.torvetor.TorveTorItemView;

/**
 * The rows of a developer settings list.
 */
public class DebugItemAdapter extends ItemList {
    public DebugItemAdapter(List<TorveTorItemView> items) {
        super(items);
    }
}
