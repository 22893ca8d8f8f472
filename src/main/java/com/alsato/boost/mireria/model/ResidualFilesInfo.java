/*
 * Parcelable holder for a package name and a list of file paths, so the pair can travel in an
 * Intent extra or a fragment argument Bundle; CREATOR rebuilds an instance through the Parcel
 * constructor.
 */
package com.alsato.boost.mireria.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ResidualFilesInfo implements Parcelable {
    public String packageName;
    public List<String> filePaths;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order written here must match the order the Parcel constructor reads: name first,
        // then the string list.
        dest.writeString(this.packageName);
        dest.writeStringList(this.filePaths);
    }

    public ResidualFilesInfo() {
    }

    public ResidualFilesInfo(Parcel in) {
        this.packageName = in.readString();
        this.filePaths = in.createStringArrayList();
    }

    public static final Parcelable.Creator<ResidualFilesInfo> CREATOR = new Parcelable.Creator<ResidualFilesInfo>() {
        @Override
        public ResidualFilesInfo createFromParcel(Parcel source) {
            return new ResidualFilesInfo(source);
        }

        @Override
        public ResidualFilesInfo[] newArray(int size) {
            return new ResidualFilesInfo[size];
        }
    };
}
