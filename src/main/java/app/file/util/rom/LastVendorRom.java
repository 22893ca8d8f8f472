package app.file.util.rom;

import android.text.TextUtils;

import app.file.util.AppUtils;

/**
 * OPPO's ColorOS.
 */
public class LastVendorRom implements RomManager.RomInfo {
    public static volatile LastVendorRom instance;

    public static boolean isCurrent() {
        return !TextUtils.isEmpty(AppUtils.getSystemProperty("ro.build.version.opporom"));
    }

    public static LastVendorRom getInstance() {
        if (instance == null) {
            synchronized (LastVendorRom.class) {
                if (instance == null) {
                    instance = new LastVendorRom();
                }
            }
        }
        return instance;
    }

    @Override
    public String getVersionName() {
        return AppUtils.getSystemProperty("ro.build.version.opporom");
    }
}
