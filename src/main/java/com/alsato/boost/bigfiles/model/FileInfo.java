/*
 * Holds one file's path, name, size, modification time, MIME type and a type code. Instances sort
 * largest first and travel through a Parcel with a fixed field order.
 */
package com.alsato.boost.bigfiles.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class FileInfo implements Comparable, Parcelable {
    public String filePath;
    public long size;
    public String name;
    public long lastModified;
    /**
     * Not set by either public constructor from arguments; it stays 0 unless assigned, and is
     * carried through the parcel.
     */
    public int type;
    public String mimeType;

    public FileInfo(String filePath, String name, long size, long updateTime, String mimeType) {
        this.filePath = filePath;
        this.name = name;
        this.size = size;
        this.lastModified = updateTime;
        this.mimeType = mimeType;
    }

    /**
     * Sorts by size, largest first: sizes 100 and 40 give sizeSub 60 and return -1, so 100 comes
     * first; equal sizes return 0.
     */
    @Override
    public int compareTo(Object other)
    {
        FileInfo that = (FileInfo)other;
        long sizeSub = this.size - that.size;
        if(sizeSub == 0) {
            return 0;
        } else if(sizeSub > 0) {
            return -1;
        }else {
            return 1;
        }
    }

    /**
     * Falls back to the text after the last slash: "/sdcard/a/b.mp4" gives "b.mp4", and a path
     * without a slash gives lastIndexOf -1 + 1 = 0, the whole path.
     */
    public String getName() {
        String showName;
        if(!TextUtils.isEmpty(this.name)) {
            showName = this.name;
        } else {
            showName = this.filePath.substring(this.filePath.lastIndexOf("/") + 1);
        }

        return showName;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.filePath);
        parcel.writeLong(this.size);
        parcel.writeString(this.name);
        parcel.writeLong(this.lastModified);
        parcel.writeString(this.mimeType);
        parcel.writeInt(this.type);
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them.
     */
    public FileInfo(Parcel parcel) {
        this.filePath = parcel.readString();
        this.size = parcel.readLong();
        this.name = parcel.readString();
        this.lastModified = parcel.readLong();
        this.mimeType = parcel.readString();
        this.type = parcel.readInt();
    }

    public static final Parcelable.Creator<FileInfo> CREATOR = new Parcelable.Creator<FileInfo>() {
        public FileInfo createFromParcel(Parcel parcel) {
            return new FileInfo(parcel);
        }

        public FileInfo[] newArray(int i) {
            return new FileInfo[i];
        }
    };
}
