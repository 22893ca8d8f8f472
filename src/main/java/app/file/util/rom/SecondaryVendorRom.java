package app.file.util.rom;

import android.text.TextUtils;

import app.file.util.AppUtils;

/**
 * Huawei's EMUI.
 */
public class SecondaryVendorRom implements RomManager.RomInfo {
    public static volatile SecondaryVendorRom instance;

    public static boolean isCurrent() {
        return !TextUtils.isEmpty(AppUtils.getSystemProperty("ro.build.version.emui"));
    }

    public static SecondaryVendorRom getInstance() {
        if (instance == null) {
            synchronized (SecondaryVendorRom.class) {
                if (instance == null) {
                    instance = new SecondaryVendorRom();
                }
            }
        }
        return instance;
    }

    @Override
    public String getVersionName() {
        return AppUtils.getSystemProperty("ro.build.version.emui");
    }
}
