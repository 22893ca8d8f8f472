package com.alsato.boost.common.expandablecheckrecyclerview.models;

import android.os.Parcel;

import java.util.List;

/**
 * A group whose children can be checked; subclasses decide how a check affects the others.
 */
public abstract class CheckedExpandableGroup extends ExpandableGroup {
    public boolean[] checkedStates;

    public CheckedExpandableGroup(String title, List items) {
        super(title, items);
        checkedStates = new boolean[getItemCount()];
    }

    public CheckedExpandableGroup(Parcel in) {
        super(in);
        checkedStates = new boolean[getItemCount()];
        in.readBooleanArray(checkedStates);
    }

    public abstract void setChildChecked(int childIndex, boolean checked);

    public boolean isChildChecked(int childIndex) {
        return checkedStates[childIndex];
    }

    public void onChildClicked(int childIndex, boolean checked) {
        setChildChecked(childIndex, checked);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeBooleanArray(checkedStates);
    }
}
