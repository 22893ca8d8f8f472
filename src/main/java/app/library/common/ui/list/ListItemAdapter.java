package app.library.common.ui.list;

import java.util.List;

import app.torvetor.ItemList;

/**
 * {@link ItemList} under the name the auto boost developer screen knows it by.
 */
public class ListItemAdapter extends ItemList {
    public ListItemAdapter(List items) {
        super(items);
    }
}
