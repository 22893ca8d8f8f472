package com.alsato.boost.batterysaver.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.toolkit.common.AppLog;

import java.util.Timer;

/**
 * Follows the battery: its level and charging state from the system's battery broadcasts, and,
 * sampled every minute, how fast it drains while unplugged and how long it has run since unplugged.
 */
public class BatteryMonitor {
    public static final AppLog gDebug = new AppLog("BatteryMonitor");

    public final Context context;
    public Timer statTimer;
    public Timer usageTimer;

    public int levelPercent = -1;
    public boolean charging;
    public float temperatureCelsius;

    public long sampleStartTime;
    public int sampleStartLevel = -1;
    public float drainPercentPerHour;
    public long unpluggedMinutes;

    public BatteryMonitor(Context context) {
        this.context = context;
    }

    public synchronized void updateBatteryInfo(Intent intent) {
        if (intent == null) {
            return;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        if (level >= 0 && scale > 0) {
            levelPercent = level * 100 / scale;
        }
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        boolean nowCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        if (nowCharging != charging) {
            sampleStartLevel = -1;
            if (!nowCharging) {
                unpluggedMinutes = 0;
            }
        }
        charging = nowCharging;
        temperatureCelsius = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
    }

    /**
     * One drain sample: while unplugged, the drain per hour since the first sample of this discharge.
     */
    public synchronized void sampleDrain(long now) {
        if (charging || levelPercent < 0) {
            sampleStartLevel = -1;
            return;
        }
        if (sampleStartLevel < 0) {
            sampleStartLevel = levelPercent;
            sampleStartTime = now;
            return;
        }
        long elapsed = now - sampleStartTime;
        if (elapsed > 0) {
            drainPercentPerHour = (sampleStartLevel - levelPercent) * 3600000f / elapsed;
        }
    }

    public synchronized void countUsageMinute() {
        if (!charging) {
            unpluggedMinutes++;
        }
    }

    public class BatteryChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            updateBatteryInfo(intent);
        }
    }
}
