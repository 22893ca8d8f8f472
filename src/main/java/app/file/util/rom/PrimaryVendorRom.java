package app.file.util.rom;

import android.text.TextUtils;

import app.file.util.AppUtils;

/**
 * Xiaomi's MIUI.
 */
public class PrimaryVendorRom implements RomManager.RomInfo {
    public static volatile PrimaryVendorRom instance;

    public static boolean isCurrent() {
        return !TextUtils.isEmpty(AppUtils.getSystemProperty("ro.miui.ui.version.name"));
    }

    public static PrimaryVendorRom getInstance() {
        if (instance == null) {
            synchronized (PrimaryVendorRom.class) {
                if (instance == null) {
                    instance = new PrimaryVendorRom();
                }
            }
        }
        return instance;
    }

    @Override
    public String getVersionName() {
        return AppUtils.getSystemProperty("ro.miui.ui.version.name");
    }
}
