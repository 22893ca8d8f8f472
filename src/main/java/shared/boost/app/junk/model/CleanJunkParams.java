package shared.boost.app.junk.model;

import android.util.SparseArray;

import com.alsato.boost.mireria.model.junkItem.JunkItem;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * The junk items chosen for cleaning, by category.
 */
public class CleanJunkParams {
    public final SparseArray<Set<JunkItem>> categoryItems = new SparseArray<>();

    public CleanJunkParams(Collection<JunkItem> selectedItems) {
        if (selectedItems == null) {
            return;
        }
        for (JunkItem item : selectedItems) {
            Set<JunkItem> items = categoryItems.get(item.category);
            if (items == null) {
                items = new HashSet<>();
                categoryItems.put(item.category, items);
            }
            items.add(item);
        }
    }
}
