package speedformat;

import java.util.Locale;

import speedmodel.SpeedParts;

/**
 * Speed texts: bytes per second shown in bits per second (bps, Kbps, Mbps, Gbps).
 */
public class SpeedFormatter {
    public static final String[] UNITS = {"bps", "Kbps", "Mbps", "Gbps"};

    public static SpeedParts splitSpeed(long bytesPerSecond) {
        double bits = Math.max(0, bytesPerSecond) * 8.0;
        int unit = 0;
        while (bits >= 1000 && unit < UNITS.length - 1) {
            bits /= 1000;
            unit++;
        }
        String value = unit == 0 ? String.valueOf((long) bits) : String.format(Locale.US, "%.1f", bits);
        return new SpeedParts(value, UNITS[unit]);
    }

    public static String formatBytes(long bytesPerSecond) {
        SpeedParts parts = splitSpeed(bytesPerSecond);
        return parts.value + " " + parts.unit;
    }
}
