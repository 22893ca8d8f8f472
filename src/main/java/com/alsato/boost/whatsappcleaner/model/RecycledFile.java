/*
 * Holds an immutable record of a file in the recycle bin: id, source path, uuid, deletion time and
 * file type. Like the photo record, writeToParcel and the Parcel constructor use one fixed order
 * (long, string, string, long, int), which both must keep. CREATOR lets the Android runtime
 * rebuild instances. toString builds a log line and adds the id only when it is positive.
 */
package com.alsato.boost.whatsappcleaner.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.b;

import androidx.annotation.NonNull;

public class RecycledFile implements Parcelable {
    public final long fileId;
    public final String sourcePath;
    public final String uuid;
    public final long deletedTime;
    public final int fileType;

    public RecycledFile(
            long fileId,
            String sourcePath,
            String uuid,
            long deletedTime,
            int fileType
    ) {
        this.fileId = fileId;
        this.sourcePath = sourcePath;
        this.uuid = uuid;
        this.deletedTime = deletedTime;
        this.fileType = fileType;
    }

    @Override
    public final int describeContents() {
        // Zero means no file descriptors are in the parcel.
        return 0;
    }

    @NonNull
    @Override
    public final String toString() {
        // A fileId of 0 or less leaves out the id part, so the text begins with "sourcePath: ".
        return (this.fileId > 0 ? b.k("id: ", this.fileId, ", ") : "") +
                "sourcePath: " + this.sourcePath +
                ", uuid: " + this.uuid +
                ", deletedTime: " + this.deletedTime;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.fileId);
        dest.writeString(this.sourcePath);
        dest.writeString(this.uuid);
        dest.writeLong(this.deletedTime);
        dest.writeInt(this.fileType);
    }

    public static final Parcelable.Creator<RecycledFile> CREATOR = new Parcelable.Creator<RecycledFile>() {
        @Override
        public RecycledFile createFromParcel(Parcel source) {
            return new RecycledFile(source);
        }

        @Override
        public RecycledFile[] newArray(int size) {
            return new RecycledFile[size];
        }
    };

    /**
     * The reads mirror writeToParcel one for one; adding a field means adding it at the same
     * position in both.
     */
    public RecycledFile(Parcel in) {
        this.fileId = in.readLong();
        this.sourcePath = in.readString();
        this.uuid = in.readString();
        this.deletedTime = in.readLong();
        this.fileType = in.readInt();
    }
}
