package app.file.util.rom;

import android.os.Build;

/**
 * The vendor ROM the device runs, as detected once; see the vendor classes for how each is recognised.
 */
public class RomManager {
    public static RomInfo instance;

    public interface RomInfo {
        String getVersionName();
    }

    public static class DefaultRom implements RomInfo {
        @Override
        public String getVersionName() {
            return Build.DISPLAY;
        }
    }
}
