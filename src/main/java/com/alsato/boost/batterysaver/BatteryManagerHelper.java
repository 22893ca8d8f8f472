package com.alsato.boost.batterysaver;

import android.annotation.SuppressLint;
import android.content.Context;

import com.alsato.boost.batterysaver.business.BatteryMonitor;

/**
 * The battery monitor of the process.
 */
public class BatteryManagerHelper {
    @SuppressLint("StaticFieldLeak")
    private static volatile BatteryManagerHelper sInstance;

    public final BatteryMonitor batteryMonitor;

    private BatteryManagerHelper(Context context) {
        batteryMonitor = new BatteryMonitor(context.getApplicationContext());
    }

    public static BatteryManagerHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (BatteryManagerHelper.class) {
                if (sInstance == null) {
                    sInstance = new BatteryManagerHelper(context);
                }
            }
        }
        return sInstance;
    }
}
