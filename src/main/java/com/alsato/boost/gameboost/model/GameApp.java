/*
 * Represents one launchable game entry, identified by a package name plus an activity name. An
 * entry can be passed between screens in a Parcel, sorted by display name and used as an
 * image-cache key. getAppLabel fetches the label from the package manager the first time it is
 * needed and caches it in appLabel, with a normalized copy in label that compareTo prefers. Only
 * packageName, activityName and appLabel are written to and read from the Parcel; label and
 * selected are not.
 */
package com.alsato.boost.gameboost.model;

import android.content.ComponentName;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import f.clean.boost.common.model.AppItem;
import f.clean.boost.gameboost.business.AppManager;
import com.bumptech.glide.load.Key;
import app.report.ConfigProvider;

import java.security.MessageDigest;

public class GameApp implements AppItem, Parcelable, Comparable {

    public static final Creator<GameApp> CREATOR = new Creator<GameApp>() {
        @Override
        public GameApp createFromParcel(Parcel in) {
            return new GameApp(in);
        }

        @Override
        public GameApp[] newArray(int size) {
            return new GameApp[size];
        }
    };

    public String packageName;
    public String activityName;
    public String appLabel;
    /**
     * The normalized form of appLabel, set only when a non-empty label was loaded; compareTo uses
     * it first.
     */
    public String label;
    public boolean selected = false;

    public GameApp(Parcel in) {
        packageName = in.readString();
        activityName = in.readString();
        appLabel = in.readString();
    }

    public GameApp(String packageName, String activityName) {
        this.packageName = packageName;
        this.activityName = activityName;
    }

    @Override
    public int compareTo(@NonNull Object o) {
        GameApp other = (GameApp) o;
        // Sort by the normalized label, falling back to the app label and then the package name
        String myLabel = label != null ? label : appLabel != null ? appLabel : packageName;
        String otherLabel = other.label != null ? other.label : other.appLabel != null ? other.appLabel : other.packageName;
        // String.compareTo is case-sensitive and compares character codes, so a key like "Zeta"
        // sorts before "alpha".
        return myLabel.compareTo(otherLabel);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GameApp) {
            GameApp gameApp = (GameApp) o;
            // Equality and hashCode both use the two names, so two activities of the same package
            // are distinct entries.
            return gameApp.packageName.equals(packageName) && gameApp.activityName.equals(activityName);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = packageName.hashCode();
        result = activityName.hashCode() * result;
        return result;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    public String getAppLabel(Context context) {
        // A failed or empty lookup leaves appLabel null, so the next call queries the package
        // manager again.
        if (appLabel == null) {
            AppManager appManager = AppManager.getInstance(context);
            ComponentName componentName = new ComponentName(packageName, activityName);
            String activityLabel = null;
            try {
                activityLabel = appManager.packageManager.getActivityInfo(componentName, 0)
                        .loadLabel(appManager.packageManager).toString();
            } catch (Exception e) {
                // Lookup failures, such as a component that can no longer be found, are logged and
                // swallowed, and the method then returns null.
                AppManager.log.error(null, e);
            }
            appLabel = activityLabel;
            if (!TextUtils.isEmpty(activityLabel)) {
                label = ConfigProvider.normalize(appLabel);
            }
        }
        return appLabel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor.
        dest.writeString(packageName);
        dest.writeString(activityName);
        dest.writeString(appLabel);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The cache key comes from the package name alone, so all entries of one package share a
        // cache entry.
        if (packageName != null) {
            messageDigest.update(packageName.getBytes(Key.CHARSET));
        }
    }
}
