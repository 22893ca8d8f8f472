package com.alsato.boost.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.toolkit.common.AppLog;

/**
 * The distribution channel: the default one, and the one this build was made for (the "channel"
 * meta-data of the application when it names one).
 */
public class ChannelInfo {
    public static final AppLog gDebug = new AppLog("ChannelInfo");
    public static final String DEFAULT_CHANNEL = "GooglePlay";
    private static final ChannelInfo DEFAULT = new ChannelInfo(DEFAULT_CHANNEL);
    private static volatile ChannelInfo sInstance;

    public final String channel;

    public ChannelInfo(String channel) {
        this.channel = channel;
    }

    public static ChannelInfo getDefault() {
        return DEFAULT;
    }

    public static ChannelInfo getInstance(Context context) {
        if (sInstance == null) {
            String channel = null;
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = info.metaData;
                channel = metaData == null ? null : metaData.getString("channel");
            } catch (PackageManager.NameNotFoundException e) {
                gDebug.e(null, e);
            }
            sInstance = channel == null ? DEFAULT : new ChannelInfo(channel);
        }
        return sInstance;
    }
}
