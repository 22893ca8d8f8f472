/*
 * Row model that pairs an app's label and package name with an optional permission record, and can
 * be sent between components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the same three fields in the same order, and CREATOR sends unparceling to that constructor.
 */
package com.alsato.boost.permissionmanager.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import permissiondata.AppPermissionInfo;

public class AppPermissionViewModel implements Parcelable
{
    public final String label;
    public final String packageName;
    @Nullable
    public final AppPermissionInfo permissionInfo;

    /**
     * A missing permission record counts as not granted, so isGranted never throws on a null
     * permissionInfo.
     */
    public boolean isGranted()
    {
        return (this.permissionInfo != null) && this.permissionInfo.granted;
    }

    public AppPermissionViewModel(String label, String packageName, @Nullable AppPermissionInfo permissionInfo)
    {
        this.label = label;
        this.packageName = packageName;
        this.permissionInfo = permissionInfo;
    }

    @Override
    public final int describeContents()
    {
        return 0;
    }

    /**
     * The hash depends only on the permission name, so models for the same permission in different
     * packages hash alike. With no permission record, a fixed constant is returned.
     */
    @Override
    public final int hashCode()
    {
        if (this.permissionInfo != null) {
            return this.permissionInfo.name.hashCode();
        } else {
            return 67081517;
        }
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.label);
        dest.writeString(this.packageName);
        // The order here (label, package, permission) must match the reads in the Parcel
        // constructor below.
        dest.writeParcelable(this.permissionInfo, flags);
    }

    public static final Parcelable.Creator<AppPermissionViewModel> CREATOR = new Creator<AppPermissionViewModel>() {
        @Override
        public final AppPermissionViewModel createFromParcel(Parcel source) {
            return new AppPermissionViewModel(source);
        }

        @Override
        public final AppPermissionViewModel[] newArray(int size) {
            return new AppPermissionViewModel[size];
        }
    };

    public AppPermissionViewModel(Parcel in) {
        this.label = in.readString();
        this.packageName = in.readString();
        // Passes AppPermissionInfo's class loader so the nested Parcelable can be instantiated
        // when it is read back.
        this.permissionInfo = in.readParcelable(AppPermissionInfo.class.getClassLoader());
    }
}
