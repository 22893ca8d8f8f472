package com.welvelix.common.appupdate;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.alsato.boost.common.glide.ImageLoader;
import com.welvelix.common.Logger2;
import com.welvelix.common.config.PreferenceStore;

import org.json.JSONArray;

import java.io.File;
import java.util.Arrays;

import app.remoteconfig.condition.ConfigEntry;
import app.report.ConfigProvider;

/**
 * Offers the newer version the remote config names: shows the update dialog unless this version is
 * already the latest or the user skipped that version and may skip it.
 */
public class UpdateController {
    public static final Logger2 LOG = new Logger2("UpdateController");
    public static final Logger2 logger = LOG;
    public static volatile boolean isDownloadingInBackground;
    private static volatile UpdateController instance;

    public final PreferenceStore configProxy = new PreferenceStore("app_update");
    public UpdateCallback updateListener;

    public enum UpdateMode {
        OpenUrl,
        InAppUpdate,
        DownloadBackground
    }

    /**
     * What the update screens need from the app.
     */
    public interface UpdateCallback {
        Context getContext();
    }

    public static UpdateController getInstance() {
        if (instance == null) {
            synchronized (UpdateController.class) {
                if (instance == null) {
                    instance = new UpdateController();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        final Context appContext = context.getApplicationContext();
        updateListener = new UpdateCallback() {
            @Override
            public Context getContext() {
                return appContext;
            }
        };
    }

    public static String[] readStringArray(ConfigEntry entry, String key) {
        Object value = entry.reader.getValue(entry.data, key);
        return value instanceof JSONArray ? entry.reader.converter.toStringArray((JSONArray) value, null) : null;
    }

    public void showUpdateIfNeeded(Activity activity, Context context, int currentVersionCode, VersionInfo versionInfo) {
        if (versionInfo.versionCode <= currentVersionCode) {
            LOG.debug("No newer version than " + currentVersionCode);
            resetUpdateInfo(context, configProxy);
            return;
        }
        long skippedVersionCode = configProxy.getLong(context, "SkippedLatestVersionCode", 0L);
        if (skippedVersionCode >= versionInfo.versionCode && isSkippable(versionInfo)) {
            LOG.debug("Version " + versionInfo.versionCode + " was skipped");
            return;
        }
        versionInfo.forceUpdate = isForceUpdate(versionInfo);
        versionInfo.immediateInAppUpdate = versionInfo.forceUpdate;
        if (activity instanceof FragmentActivity && !activity.isFinishing()) {
            UpdateDialogFragment.newInstance(versionInfo).showSafely((FragmentActivity) activity, "UpdateDialogFragment");
        }
    }

    /**
     * The user may skip the version unless this install is older than the version's minimum skippable one.
     */
    public boolean isSkippable(VersionInfo versionInfo) {
        if (versionInfo.minSkippableVersionCode <= 0) {
            return true;
        }
        return updateListener != null
                && ConfigProvider.getVersionCode(updateListener.getContext()) >= versionInfo.minSkippableVersionCode;
    }

    public boolean isForceUpdate(VersionInfo versionInfo) {
        return "ForceUpdate".equalsIgnoreCase(versionInfo.unskippableMode) && !isSkippable(versionInfo);
    }

    public void loadImage(String url, ImageView imageView) {
        ImageLoader.with(imageView.getContext()).load(url).into(imageView);
    }

    public void onUpdateDownloaded(Context context, VersionInfo versionInfo) {
        isDownloadingInBackground = false;
        configProxy.setLong(context, "DownloadedVersionCode", versionInfo.versionCode);
        configProxy.setString(context, "DownloadedFilePath", versionInfo.downloadFilePath);
    }

    /**
     * Forgets the downloaded update and deletes its file.
     */
    public static void resetUpdateInfo(Context context, PreferenceStore configProxy) {
        String path = configProxy.getString(context, "DownloadedFilePath", null);
        if (path != null && new File(path).exists() && !new File(path).delete()) {
            LOG.warn("Failed to delete " + path);
        }
        configProxy.getEditor(context).remove("DownloadedFilePath").remove("DownloadedVersionCode").apply();
    }

    public static class VersionInfo implements Parcelable {
        public long versionCode;
        public String versionName;
        public long minAndroidVersionCode;
        public boolean backKeyExitEnabled;
        public String[] descriptions;
        public UpdateMode updateMode = UpdateMode.OpenUrl;
        public String openUrl;
        public long minSkippableVersionCode;
        public String unskippableMode;
        public String imageUrl;
        public String frequencyMode;
        public boolean updateByGpForeground;
        public String title;
        public boolean forceUpdate;
        public boolean immediateInAppUpdate;
        public String downloadUrl;
        public String downloadFilePath;
        public String fileChecksum;

        public VersionInfo() {
        }

        protected VersionInfo(Parcel in) {
            versionCode = in.readLong();
            versionName = in.readString();
            minAndroidVersionCode = in.readLong();
            backKeyExitEnabled = in.readInt() != 0;
            descriptions = in.createStringArray();
            updateMode = UpdateMode.values()[in.readInt()];
            openUrl = in.readString();
            minSkippableVersionCode = in.readLong();
            unskippableMode = in.readString();
            imageUrl = in.readString();
            frequencyMode = in.readString();
            updateByGpForeground = in.readInt() != 0;
            title = in.readString();
            forceUpdate = in.readInt() != 0;
            immediateInAppUpdate = in.readInt() != 0;
            downloadUrl = in.readString();
            downloadFilePath = in.readString();
            fileChecksum = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(versionCode);
            dest.writeString(versionName);
            dest.writeLong(minAndroidVersionCode);
            dest.writeInt(backKeyExitEnabled ? 1 : 0);
            dest.writeStringArray(descriptions);
            dest.writeInt(updateMode.ordinal());
            dest.writeString(openUrl);
            dest.writeLong(minSkippableVersionCode);
            dest.writeString(unskippableMode);
            dest.writeString(imageUrl);
            dest.writeString(frequencyMode);
            dest.writeInt(updateByGpForeground ? 1 : 0);
            dest.writeString(title);
            dest.writeInt(forceUpdate ? 1 : 0);
            dest.writeInt(immediateInAppUpdate ? 1 : 0);
            dest.writeString(downloadUrl);
            dest.writeString(downloadFilePath);
            dest.writeString(fileChecksum);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<VersionInfo> CREATOR = new Creator<VersionInfo>() {
            @Override
            public VersionInfo createFromParcel(Parcel in) {
                return new VersionInfo(in);
            }

            @Override
            public VersionInfo[] newArray(int size) {
                return new VersionInfo[size];
            }
        };

        @Override
        public String toString() {
            return "VersionInfo{versionCode=" + versionCode + ", versionName='" + versionName + "', updateMode=" + updateMode
                    + ", minSkippableVersionCode=" + minSkippableVersionCode + ", unskippableMode='" + unskippableMode
                    + "', frequencyMode='" + frequencyMode + "', title='" + title + "', descriptions="
                    + Arrays.toString(descriptions) + '}';
        }
    }
}
