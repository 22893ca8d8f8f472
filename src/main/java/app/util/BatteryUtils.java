/*
 * Reads the battery charge as a percentage. A value stored in the "main" preferences takes
 * precedence over the system's sticky battery broadcast.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;

import app.BatteryReceiver;
import com.welvelix.common.Logger2;
import app.helper.CommonHelper;

public class BatteryUtils {

    public static final Logger2 logger = Logger2.forClass(BatteryUtils.class);

    /**
     * Plain holder of display texts and counts, with no behavior of its own.
     */
    public static class BatteryInfo {
        public String name;
        public String description;
        public String label;
        public String summary;
        public int size, used, total, count;
        public int rank;
    }

    public static int getBatteryPercent(Context context) {
        Context appContext = context.getApplicationContext();
        // Get fake battery percent if exists
        SharedPreferences prefs = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        int fakeBatteryPercent;
        if (prefs == null) {
            fakeBatteryPercent = -1;
        } else {
            fakeBatteryPercent = prefs.getInt("fake_battery_percent", -1);
        }

        // Any stored value of 0 or more wins. The -1 default, used when the key is absent, falls
        // through to the real reading.
        if (fakeBatteryPercent >= 0) {
            CommonHelper.logWithInt("Use fake battery percent, value:", fakeBatteryPercent, logger);
            return fakeBatteryPercent;
        }

        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        BatteryReceiver batteryReceiver = new BatteryReceiver();
        // Registering for the sticky ACTION_BATTERY_CHANGED returns the last battery intent at
        // once. The receiver is unregistered immediately because only that returned intent is
        // needed.
        Intent batteryStatus = appContext.registerReceiver(batteryReceiver, filter);
        appContext.unregisterReceiver(batteryReceiver);

        if (batteryStatus == null) {
            return -1;
        }

        // Level divided by scale, times 100, truncated: level 37 with scale 50 gives 0.74, so 74.
        return (int) (100 * ((float) batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                / (float) batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1)));
    }

}
