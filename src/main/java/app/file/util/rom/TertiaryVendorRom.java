package app.file.util.rom;

import app.file.util.AppUtils;

/**
 * Meizu's Flyme.
 */
public class TertiaryVendorRom implements RomManager.RomInfo {
    public static volatile TertiaryVendorRom instance;

    public static boolean isCurrent() {
        return String.valueOf(AppUtils.getSystemProperty("ro.build.display.id")).toLowerCase().contains("flyme");
    }

    public static TertiaryVendorRom getInstance() {
        if (instance == null) {
            synchronized (TertiaryVendorRom.class) {
                if (instance == null) {
                    instance = new TertiaryVendorRom();
                }
            }
        }
        return instance;
    }

    @Override
    public String getVersionName() {
        return AppUtils.getSystemProperty("ro.build.display.id");
    }
}
