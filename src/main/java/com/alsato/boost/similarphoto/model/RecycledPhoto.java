/*
 * Holds an immutable record of a photo in the recycle bin: its id, where it came from, a uuid, and
 * when it was deleted. writeToParcel and the Parcel constructor write and read the four fields in
 * the same order (long, string, string, long), and any change must keep the two in step or the
 * fields will be read into the wrong slots. CREATOR lets the Android runtime rebuild instances,
 * and toString gives a readable form for logs.
 */
package com.alsato.boost.similarphoto.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class RecycledPhoto implements Parcelable {
    public final long photoId;
    public final String sourcePath;
    public final String uuid;
    public final long deletedTime;

    public RecycledPhoto(
            long photoId,
            String sourcePath,
            String uuid,
            long deletedTime) {
        this.photoId = photoId;
        this.sourcePath = sourcePath;
        this.uuid = uuid;
        this.deletedTime = deletedTime;
    }

    @Override
    public final int describeContents() {
        // Zero means the parcel contains no file descriptors.
        return 0;
    }

    @NonNull
    @Override
    public final String toString() {
        // Labels the id as "id" and quotes the two string fields, so an empty path shows as ''.
        return "RecycledPhoto{" +
                "id=" + photoId +
                ", sourcePath='" + this.sourcePath + '\'' +
                ", uuid='" + this.uuid + '\'' +
                ", deletedTime=" + this.deletedTime +
                '}';
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.photoId);
        dest.writeString(this.sourcePath);
        dest.writeString(this.uuid);
        dest.writeLong(this.deletedTime);
    }

    public static final Parcelable.Creator<RecycledPhoto> CREATOR = new Parcelable.Creator<RecycledPhoto>() {
        @Override
        public RecycledPhoto createFromParcel(Parcel source) {
            return new RecycledPhoto(source);
        }

        @Override
        public RecycledPhoto[] newArray(int size) {
            return new RecycledPhoto[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes; readString can return null if null was
     * written.
     */
    public RecycledPhoto(Parcel in) {
        this.photoId = in.readLong();
        this.sourcePath = in.readString();
        this.uuid = in.readString();
        this.deletedTime = in.readLong();
    }
}
