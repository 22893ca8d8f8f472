package batterydebug;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;

/**
 * Battery state as the developer settings fake it while battery debugging is on, else as the
 * system reports it.
 */
public class BatteryDebugger {
    public final Context context;

    public static BatteryDebugger create(Context context) {
        return new BatteryDebugger(context.getApplicationContext());
    }

    public BatteryDebugger(Context context) {
        this.context = context;
    }

    public boolean isCharging() {
        SharedPreferences preferences = context.getSharedPreferences("battery", Context.MODE_PRIVATE);
        if (preferences.getBoolean("is_debugging_battery", false)) {
            return preferences.getBoolean("debug_battery_is_charging", false);
        }
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return false;
        }
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }
}
