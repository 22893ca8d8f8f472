package com.alsato.boost.mireria.model;

import com.alsato.boost.common.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.alsato.boost.mireria.model.junkItem.JunkItem;

import java.util.List;

/**
 * A group of the junk list: the junk items of one category.
 */
public class JunkCategory extends CheckedExpandableGroup {
    public final int type;
    public long size;
    public long totalSize;
    public boolean estimated;

    public JunkCategory(int type, String title, List<JunkItem> items) {
        super(title, items);
        this.type = type;
    }

    @Override
    public void setChildChecked(int childIndex, boolean checked) {
        checkedStates[childIndex] = checked;
    }
}
