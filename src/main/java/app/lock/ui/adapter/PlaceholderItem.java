/*
 * A list row with no apps whose item type is always 0.
 */
package app.lock.ui.adapter;

public class PlaceholderItem extends AppListItem {

    @Override
    public int getItemType() {
        return 0;
    }
}
