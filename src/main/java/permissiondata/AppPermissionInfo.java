package permissiondata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One permission an app asks for: its name, label, group and whether it is granted.
 */
public class AppPermissionInfo implements Parcelable {
    public final String name;
    public final String label;
    public final String group;
    public final boolean sensitive;
    public final boolean granted;

    public AppPermissionInfo(String name, String label, String group, boolean sensitive, boolean granted) {
        this.name = name;
        this.label = label;
        this.group = group;
        this.sensitive = sensitive;
        this.granted = granted;
    }

    protected AppPermissionInfo(Parcel in) {
        name = in.readString();
        label = in.readString();
        group = in.readString();
        sensitive = in.readByte() != 0;
        granted = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(label);
        dest.writeString(group);
        dest.writeByte((byte) (sensitive ? 1 : 0));
        dest.writeByte((byte) (granted ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AppPermissionInfo> CREATOR = new Creator<AppPermissionInfo>() {
        @Override
        public AppPermissionInfo createFromParcel(Parcel in) {
            return new AppPermissionInfo(in);
        }

        @Override
        public AppPermissionInfo[] newArray(int size) {
            return new AppPermissionInfo[size];
        }
    };
}
