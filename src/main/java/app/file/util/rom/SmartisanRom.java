package app.file.util.rom;

import android.text.TextUtils;

import app.file.util.AppUtils;

/**
 * Smartisan OS.
 */
public class SmartisanRom implements RomManager.RomInfo {
    public static volatile SmartisanRom instance;

    public static boolean isCurrent() {
        return !TextUtils.isEmpty(AppUtils.getSystemProperty("ro.smartisan.version"));
    }

    public static SmartisanRom getInstance() {
        if (instance == null) {
            synchronized (SmartisanRom.class) {
                if (instance == null) {
                    instance = new SmartisanRom();
                }
            }
        }
        return instance;
    }

    @Override
    public String getVersionName() {
        return AppUtils.getSystemProperty("ro.smartisan.version");
    }
}
