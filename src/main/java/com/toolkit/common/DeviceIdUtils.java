package com.toolkit.common;

import android.content.Context;

import com.welvelix.common.config.PreferenceStore;

import java.util.UUID;

/**
 * The device client id (dcid): made once per install and kept, so the trackers and the push server see one id.
 */
public class DeviceIdUtils {
    private static final PreferenceStore configProxy = new PreferenceStore("device_id");

    public static synchronized String getDeviceId(Context context) {
        String id = configProxy.getString(context, "dcid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            configProxy.setString(context, "dcid", id);
        }
        return id;
    }

    public static String getDcid(Context context) {
        return getDeviceId(context);
    }
}
