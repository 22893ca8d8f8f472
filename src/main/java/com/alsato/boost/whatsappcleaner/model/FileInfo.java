/*
 * Holds a file's name, size, path, type and last modified time for the cleaner lists. compareTo
 * orders by newest first and breaks ties by name. Only those five values go into a Parcel, in the
 * order name, size, path, lastModified, type, and the Parcel constructor reads them back in the
 * same order. The File reference is not part of the parcel, so a FileInfo rebuilt from a Parcel
 * has a null file.
 */
package com.alsato.boost.whatsappcleaner.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class FileInfo implements Comparable, Parcelable {
    public final String name; // file name
    public final long size; // file size
    /**
     * The only field that can be reassigned, and the only one not written to a Parcel.
     */
    public File file;
    public final int type; // file type
    public final String path; // file path
    public final long lastModified; // last modify time

    public FileInfo(
            File file,
            int type,
            String name,
            String path,
            long size,
            long lastModify
    ) {
        this.file = file;
        this.type = type;
        this.name = name;
        this.path = path;
        this.size = size;
        this.lastModified = lastModify;
    }

    @Override
    public final int compareTo(Object o) {
        // The cast throws ClassCastException for anything that is not a FileInfo.
        FileInfo f = (FileInfo) o;
        // Example: this at 2000 and the other at 1000 give a diff of 1000, so the result is -1 and
        // this one comes first. Equal times fall through to a name comparison.
        long diff = this.lastModified - f.lastModified;
        if (diff > 0) {
            return -1;
        } else if (diff == 0) {
            return this.name.compareTo(f.name);
        } else {
            return 1;
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeLong(this.size);
        dest.writeString(this.path);
        dest.writeLong(this.lastModified);
        dest.writeInt(this.type);
    }

    public static final Parcelable.Creator<FileInfo> CREATOR = new Parcelable.Creator<FileInfo>() {
        @Override
        public FileInfo createFromParcel(Parcel source) {
            return new FileInfo(source);
        }

        @Override
        public FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };

    /**
     * Leaves file null because the parcel does not carry it.
     */
    public FileInfo(Parcel in) {
        this.name = in.readString();
        this.size = in.readLong();
        this.path = in.readString();
        this.lastModified = in.readLong();
        this.type = in.readInt();
    }
}
