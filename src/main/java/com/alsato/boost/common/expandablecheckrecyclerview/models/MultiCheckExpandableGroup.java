/*
 * An expandable group whose children each keep their own check state in the checkedStates array
 * inherited from CheckedExpandableGroup; parceling and construction pass straight to that parent.
 */
package com.alsato.boost.common.expandablecheckrecyclerview.models;

import android.os.Parcel;

import java.util.List;

public class MultiCheckExpandableGroup extends CheckedExpandableGroup {
    public static final Creator<MultiCheckExpandableGroup> CREATOR = new Creator<MultiCheckExpandableGroup>() {
        public MultiCheckExpandableGroup createFromParcel(Parcel source) {
            return new MultiCheckExpandableGroup(source);
        }

        public MultiCheckExpandableGroup[] newArray(int size) {
            return new MultiCheckExpandableGroup[size];
        }
    };

    public MultiCheckExpandableGroup(String title, List items) {
        super(title, items);
    }

    /**
     * Sets only the given index, leaving other children unchanged; an index outside checkedStates
     * throws ArrayIndexOutOfBoundsException.
     */
    public void setChildChecked(int childIndex, boolean checked) {
        if (checked) {
            this.checkedStates[childIndex] = true;
        } else {
            this.checkedStates[childIndex] = false;
        }
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public MultiCheckExpandableGroup(Parcel in) {
        super(in);
    }

    public int describeContents() {
        return 0;
    }
}
