package thinkitem;

import java.util.ArrayList;
import java.util.List;

import app.torvetor.ItemList;

/**
 * The rows of a developer settings list.
 */
public class TorveTorItemAdapter extends ItemList {
    public TorveTorItemAdapter(List<TorveTorItem> items) {
        super(new ArrayList<>(items));
    }
}
