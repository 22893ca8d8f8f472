package app.common.core.util.rom;

import app.file.util.AppUtils;

public class RomUtil {

    /**
     * @return the MIUI version name (like "V12"), or an empty text on other systems.
     */
    public static String getMiuiVersionName() {
        String name = AppUtils.getSystemProperty("ro.miui.ui.version.name");
        return name == null ? "" : name;
    }
}
