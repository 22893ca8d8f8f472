package com.alsato.boost.common.avengine.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * The verdict of the virus scan for one installed app.
 */
public class ScanResult implements Parcelable {
    public String packageName;
    public String md5;
    public int score;
    public String virusName;
    public String summary;

    public ScanResult(String packageName, String md5) {
        this(packageName, md5, 0, null);
    }

    public ScanResult(String packageName, String md5, int score, String virusName) {
        this.packageName = packageName;
        this.md5 = md5;
        this.score = score;
        this.virusName = virusName;
    }

    public ScanResult(Parcel in) {
        packageName = in.readString();
        md5 = in.readString();
        score = in.readInt();
        virusName = in.readString();
        summary = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(md5);
        dest.writeInt(score);
        dest.writeString(virusName);
        dest.writeString(summary);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScanResult> CREATOR = new Creator<ScanResult>() {
        @Override
        public ScanResult createFromParcel(Parcel in) {
            return new ScanResult(in);
        }

        @Override
        public ScanResult[] newArray(int size) {
            return new ScanResult[size];
        }
    };

    @NonNull
    @Override
    public String toString() {
        return "ScanResult{packageName=" + packageName + ", md5=" + md5 + ", score=" + score + ", virusName=" + virusName + "}";
    }
}
