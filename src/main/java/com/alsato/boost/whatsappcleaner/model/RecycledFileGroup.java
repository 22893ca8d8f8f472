package com.alsato.boost.whatsappcleaner.model;

import com.alsato.boost.common.expandablecheckrecyclerview.models.CheckedExpandableGroup;

import java.util.List;

/**
 * The recycled files that have the same number of days left before they are purged.
 */
public class RecycledFileGroup extends CheckedExpandableGroup {
    public final int leftDays;

    public RecycledFileGroup(int leftDays, List<RecycledFile> items) {
        super(String.valueOf(leftDays), items);
        this.leftDays = leftDays;
    }

    @Override
    public void setChildChecked(int childIndex, boolean checked) {
        checkedStates[childIndex] = checked;
    }
}
