/*
 * Holds a titled, parcelable list of items for an expandable list. The parcel layout is title, a
 * presence byte, the item count, then, only when the list exists, the element class and the list
 * itself; the Parcel constructor reads those fields back in the same order. A null list survives
 * the round trip as null.
 */
package com.alsato.boost.common.expandablecheckrecyclerview.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ExpandableGroup<T extends Parcelable> implements Parcelable {
    public List<T> items;
    public String title;

    public ExpandableGroup(String title, List<T> mItems) {
        this.title = title;
        this.items = mItems;
    }

    public int getItemCount() {
        // A null list counts as zero items.
        return this.items == null ? 0 : this.items.size();
    }

    public String toString() {
        return "ExpandableGroup{title='" + this.title + '\'' + ", items=" + this.items + '}';
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        if (this.items == null) {
            dest.writeByte((byte) 0);
            dest.writeInt(0);
            return;
        }
        dest.writeByte((byte) 1);
        dest.writeInt(this.items.size());
        // The element class is written so the reader can take its class loader; an empty list
        // writes ExpandableGroup.class, enough to read zero elements.
        dest.writeSerializable(this.items.isEmpty() ? ExpandableGroup.class : this.items.get(0).getClass());
        dest.writeList(this.items);
    }

    public ExpandableGroup(Parcel in) {
        this.title = in.readString();
        boolean valuesPresent = in.readByte() == (byte) 1;
        // The count is read even when the list is absent, to stay aligned with what writeToParcel
        // wrote; it only sizes the ArrayList.
        int length = in.readInt();
        if (valuesPresent) {
            this.items = new ArrayList(length);
            in.readList(this.items, ((Class) in.readSerializable()).getClassLoader());
            return;
        }
        this.items = null;
    }

    public static final Creator<ExpandableGroup> CREATOR = new Creator<ExpandableGroup>() {
        public ExpandableGroup createFromParcel(Parcel source) {
            return new ExpandableGroup(source);
        }

        public ExpandableGroup[] newArray(int size) {
            return new ExpandableGroup[size];
        }
    };
}
