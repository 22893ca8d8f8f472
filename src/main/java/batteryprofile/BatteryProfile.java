package batteryprofile;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * The battery's design capacity in mAh, from the system power profile, else worked out from
 * the charge counter and the level; 0 when neither is known.
 */
public class BatteryProfile {
    public static BatteryProfile instance;

    public final int capacity;

    public static BatteryProfile getInstance(Context context) {
        if (instance == null) {
            synchronized (BatteryProfile.class) {
                if (instance == null) {
                    instance = new BatteryProfile(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public BatteryProfile(Context context) {
        int fromProfile = readPowerProfileCapacity(context);
        capacity = fromProfile > 0 ? fromProfile : readChargeCounterCapacity(context);
    }

    public static int readPowerProfileCapacity(Context context) {
        try {
            Object powerProfile = Class.forName("com.android.internal.os.PowerProfile")
                    .getConstructor(Context.class).newInstance(context);
            Object capacity = powerProfile.getClass().getMethod("getBatteryCapacity").invoke(powerProfile);
            return (int) ((Double) capacity).doubleValue();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return 0;
        }
    }

    public static int readChargeCounterCapacity(Context context) {
        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        if (batteryManager == null) {
            return 0;
        }
        int chargeCounter = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (chargeCounter <= 0 || battery == null) {
            return 0;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        if (level <= 0 || scale <= 0) {
            return 0;
        }
        return (int) (chargeCounter / 1000L * scale / level);
    }
}
