/*
 * Holds one clipboard history record (row id, timestamp, text) and lets it pass between Android
 * components as a Parcelable. Records built with the two-argument constructor get row id 0.
 */
package com.alsato.boost.clipboardmanager.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.helper.CommonHelper;

/**
 * A piece of clipboard content in the history records.
 */
public class ClipContent implements Parcelable {

    /**
     * The row id of this record, 0 by default.
     */
    public long rowId = 0;

    /**
     * The timestamp of this clip.
     */
    public long timestamp;

    /**
     * The clipboard text.
     */
    public String text;

    public ClipContent(long timestamp, String text) {
        this.rowId = 0;
        this.timestamp = timestamp;
        this.text = text;
    }

    public ClipContent(long rowId, long timestamp, String text) {
        this.rowId = rowId;
        this.timestamp = timestamp;
        this.text = text;
    }

    @Override
    public String toString() {
        // The row id is left out, so two records with the same timestamp and text print the same.
        return CommonHelper.newBuilderString("Timestamp: ")
                .append(timestamp)
                .append(", text: ")
                .append(text)
                .toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor below, which reads rowId,
        // timestamp and text back in the same sequence; changing only one side scrambles the
        // values.
        dest.writeLong(rowId);
        dest.writeLong(timestamp);
        dest.writeString(text);
    }

    public ClipContent(Parcel in) {
        rowId = in.readLong();
        timestamp = in.readLong();
        text = in.readString();
    }

    public static final Parcelable.Creator<ClipContent> CREATOR = new Parcelable.Creator<ClipContent>() {
        @Override
        public ClipContent createFromParcel(Parcel in) {
            return new ClipContent(in);
        }

        @Override
        public ClipContent[] newArray(int size) {
            return new ClipContent[size];
        }
    };
}
