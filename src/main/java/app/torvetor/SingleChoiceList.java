/*
 * List of selection rows in which only the row at selectedIndex shows its check mark.
 */
package app.torvetor;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class SingleChoiceList extends ItemList {

    public int selectedIndex;

    public SingleChoiceList(List<TorveTorItemView> itemList, int selectedIndex) {
        super(itemList);

        this.selectedIndex = selectedIndex;
    }

    @Override
    public TorveTorItemView createItemView(int position, View convertView, ViewGroup parent) {

        // Every item must be a TextSelectionItemView, or this cast throws ClassCastException. The
        // check state is set on every call, so a changed selectedIndex shows up when rows are
        // requested again. An index outside the list leaves every row unchecked.
        TextSelectionItemView itemView = (TextSelectionItemView) super.createItemView(position, null, parent);

        if (position == selectedIndex) {
            itemView.setChecked(true);
        } else {
            itemView.setChecked(false);
        }

        return itemView;
    }
}
