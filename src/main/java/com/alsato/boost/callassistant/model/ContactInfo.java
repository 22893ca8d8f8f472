package com.alsato.boost.callassistant.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A phone number with the contact it belongs to, if any.
 */
public class ContactInfo implements Parcelable {
    public String name;
    public String phoneNumber;
    public String photoUri;

    public ContactInfo(String name, String phoneNumber, String photoUri) {
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.photoUri = photoUri;
    }

    protected ContactInfo(Parcel in) {
        name = in.readString();
        phoneNumber = in.readString();
        photoUri = in.readString();
    }

    public String getName() {
        return TextUtils.isEmpty(name) ? phoneNumber : name;
    }

    public String getNumber() {
        return phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public boolean isInContacts() {
        return !TextUtils.isEmpty(name);
    }

    public static String normalize(String number) {
        return number == null ? "" : number.replace(" ", "");
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ContactInfo && normalize(phoneNumber).equals(normalize(((ContactInfo) o).phoneNumber));
    }

    @Override
    public int hashCode() {
        return normalize(phoneNumber).hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(phoneNumber);
        dest.writeString(photoUri);
    }

    public static final Creator<ContactInfo> CREATOR = new Creator<ContactInfo>() {
        @Override
        public ContactInfo createFromParcel(Parcel in) {
            return new ContactInfo(in);
        }

        @Override
        public ContactInfo[] newArray(int size) {
            return new ContactInfo[size];
        }
    };
}
