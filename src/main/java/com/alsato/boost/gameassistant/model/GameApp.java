/*
 * Model of a launchable game activity, identified by package and activity name, that can be hashed
 * into a cache key, sorted and passed in a Parcel. getLabel loads the activity's label from the
 * package manager, caches it, and derives sortKey from it. compareTo orders by sortKey, falling
 * back to label and then package name. equals and hashCode use only the two names, so selected,
 * label and sortKey do not affect identity.
 */
package com.alsato.boost.gameassistant.model;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import appkey.PackageNameKey;

import appmanager.AppManager;

import encoding.EncodingConstants;

import utils.CommonUtils;

public class GameApp implements PackageNameKey, Parcelable, Comparable {

    public final String packageName;
    public final String activityName;
    /**
     * Stays null until getLabel finds a non-empty label. It is not written to the Parcel, so a
     * parceled copy sorts by label instead.
     */
    public String sortKey;
    public String label;
    public boolean selected = false;

    public GameApp(String packageName, String activityName) {
        this.packageName = packageName;
        this.activityName = activityName;
    }

    @Override
    public final void updateDiskCacheKey(@NonNull MessageDigest digest) {
        if (this.packageName != null) {
            byte[] data = this.packageName.getBytes(EncodingConstants.KEY_CHARSET);
            digest.update(data);
        }
    }

    public final String getLabel(Context context) {
        // The lookup runs once per instance while it succeeds. A failed lookup stores null, so the
        // next call tries again.
        if (label == null) {
            PackageManager localPackageManager = AppManager.getInstance(context).packageManager;
            ComponentName name = new ComponentName(this.packageName, this.activityName);
            String label = null;
            try {
                // Any exception, such as the activity not being found, is logged and leaves label
                // null.
                label = localPackageManager.getActivityInfo(name, 0).loadLabel(localPackageManager).toString();
            } catch (Exception e) {
                AppManager.LOG.error(null, e);
            }
            this.label = label;

            if (!TextUtils.isEmpty(label)) {
                this.sortKey = CommonUtils.toSortKey(label);
            }
        }
        return label;
    }

    @Override
    public final int compareTo(@NonNull Object o) {
        GameApp another = (GameApp) o;

        // Each side picks its own key separately. An app with no label yet is therefore compared
        // by its package name against the other app's sortKey or label.
        String key = sortKey != null ? sortKey : (label != null ? label : packageName);
        String anotherKey = another.sortKey != null ? another.sortKey :
                (another.label != null ? another.label : another.packageName);

        return key.compareTo(anotherKey);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof GameApp) {
            GameApp other = (GameApp) obj;
            return other.packageName.equals(packageName) && other.activityName.equals(activityName);
        }
        return false;
    }

    @Override
    public final String getPackageName() {
        return packageName;
    }

    @Override
    public final int hashCode() {
        // Uses the same two fields as equals, so equal apps always share a hash code.
        return packageName.hashCode() * activityName.hashCode();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The Parcel holds three strings in this order, and the Parcel constructor reads them back
        // in the same order. selected and sortKey are not carried over.
        dest.writeString(this.packageName);
        dest.writeString(this.activityName);
        dest.writeString(this.label);
    }

    public GameApp(Parcel in) {
        this.packageName = in.readString();
        this.activityName = in.readString();
        this.label = in.readString();
    }

    public static final Parcelable.Creator<GameApp> CREATOR = new Parcelable.Creator<GameApp>() {
        @Override
        public final GameApp createFromParcel(Parcel source) {
            return new GameApp(source);
        }

        @Override
        public final GameApp[] newArray(int size) {
            return new GameApp[size];
        }
    };
}
