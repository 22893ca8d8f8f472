package app.file.util.rom;

import app.file.util.AppUtils;

/**
 * ZTE's MiFavor.
 */
public class ZteRom implements RomManager.RomInfo {
    public static volatile ZteRom instance;

    public static boolean isCurrent() {
        return "ZTE".equalsIgnoreCase(AppUtils.getSystemProperty("ro.product.manufacturer"));
    }

    public static ZteRom getInstance() {
        if (instance == null) {
            synchronized (ZteRom.class) {
                if (instance == null) {
                    instance = new ZteRom();
                }
            }
        }
        return instance;
    }

    @Override
    public String getVersionName() {
        return AppUtils.getSystemProperty("ro.build.MiFavor_version");
    }
}
