/*
 * Holds a fixed list of row views and hands them out by index. Each row is rebound every time it
 * is handed out, and every row except the last gets a divider.
 */
package app.torvetor;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ItemList {

    public List<TorveTorItemView> items;

    public ItemList(List<TorveTorItemView> items) {
        this.items = items;
    }

    public TorveTorItemView findItemById(int id) {
        if (null == items) {
            return null;
        }

        for (TorveTorItemView item : items) {
            if (item.getId() == id) {
                return item;
            }
        }

        return null;
    }

    /**
     * Returns the stored instance for the position instead of building a new view, so the same
     * view object comes back on every call.
     */
    public TorveTorItemView createItemView(int position, View convertView, ViewGroup parent) {
        TorveTorItemView itemView = items.get(position);
        itemView.bind();
        // Example: with 3 items, positions 0 and 1 show a divider and position 2 hides it.
        if (position < items.size() - 1) {
            itemView.setDividerVisible(true);
        } else {
            itemView.setDividerVisible(false);
        }

        return itemView;

    }
}
