/*
 * Base type for rows of the grouped app-lock list, giving each row a label and an item type.
 */
package app.lock.ui.adapter;

public abstract class AppListItem {

    public String label;

    abstract public int getItemType();
}
