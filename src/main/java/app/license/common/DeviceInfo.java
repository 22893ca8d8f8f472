package app.license.common;

import android.content.Context;

import com.toolkit.common.DeviceIdUtils;

/**
 * The device client id (dcid) the licence server knows the device by.
 */
public class DeviceInfo {

    public static String getDcid(Context context) {
        return DeviceIdUtils.getDeviceId(context);
    }
}
