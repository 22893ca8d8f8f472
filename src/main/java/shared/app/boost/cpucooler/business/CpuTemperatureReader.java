package shared.app.boost.cpucooler.business;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.welvelix.common.Logger2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

/**
 * Reads the CPU temperature from the kernel's thermal zones (the hottest zone whose type names a
 * CPU); falls back to the battery temperature when no such zone can be read.
 */
public class CpuTemperatureReader {
    public static final Logger2 LOG = Logger2.forClass(CpuTemperatureReader.class);

    /** Folder of the thermal zones; a test points it at a folder it writes. */
    public static File thermalRoot = new File("/sys/class/thermal");

    public static final String[] CPU_ZONE_TYPES = {"cpu", "tsens", "soc", "mtktscpu", "exynos", "x86_pkg_temp"};

    public static CpuTemperatureReader instance;

    public final Context context;

    public static CpuTemperatureReader getInstance(Context context) {
        if (instance == null) {
            synchronized (CpuTemperatureReader.class) {
                if (instance == null) {
                    instance = new CpuTemperatureReader(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public CpuTemperatureReader(Context context) {
        this.context = context;
    }

    public static float celsiusToFahrenheit(float celsius) {
        return celsius * 9 / 5 + 32;
    }

    /**
     * @param unit 1 for Celsius, 2 for Fahrenheit
     */
    public float readTemperature(int unit) {
        float celsius = readCpuZones();
        if (Float.isNaN(celsius)) {
            celsius = readBatteryTemperature();
        }
        return unit == 1 ? celsius : celsiusToFahrenheit(celsius);
    }

    public final float readCpuZones() {
        File[] zones = thermalRoot.listFiles();
        if (zones == null) {
            return Float.NaN;
        }
        float hottest = Float.NaN;
        for (File zone : zones) {
            if (!zone.getName().startsWith("thermal_zone")) {
                continue;
            }
            String type = readLine(new File(zone, "type"));
            if (type == null || !isCpuZone(type)) {
                continue;
            }
            String value = readLine(new File(zone, "temp"));
            if (value == null) {
                continue;
            }
            float celsius;
            try {
                celsius = Float.parseFloat(value.trim());
            } catch (NumberFormatException e) {
                continue;
            }
            if (Math.abs(celsius) >= 1000) {
                celsius /= 1000;
            }
            if (celsius <= 0 || celsius >= 150) {
                continue;
            }
            if (Float.isNaN(hottest) || celsius > hottest) {
                hottest = celsius;
            }
        }
        return hottest;
    }

    public static boolean isCpuZone(String type) {
        String lower = type.toLowerCase(Locale.US);
        for (String cpuType : CPU_ZONE_TYPES) {
            if (lower.contains(cpuType)) {
                return true;
            }
        }
        return false;
    }

    public final float readBatteryTemperature() {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return 0;
        }
        return battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
    }

    public static String readLine(File file) {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            return reader.readLine();
        } catch (IOException e) {
            LOG.debug("Cannot read " + file + ": " + e.getMessage());
            return null;
        }
    }
}
