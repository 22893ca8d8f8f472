package com.alsato.boost.batterysaver.business;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.BatteryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BatteryMonitorTest {
    private static Intent battery(int level, int status) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, status);
    }

    @Test
    public void drainPerHourIsMeasuredFromTheUnplugging() {
        BatteryMonitor monitor = new BatteryMonitor(RuntimeEnvironment.getApplication());
        monitor.updateBatteryInfo(battery(90, BatteryManager.BATTERY_STATUS_CHARGING));
        monitor.updateBatteryInfo(battery(80, BatteryManager.BATTERY_STATUS_DISCHARGING));
        monitor.sampleDrain(0);
        monitor.countUsageMinute();

        monitor.updateBatteryInfo(battery(74, BatteryManager.BATTERY_STATUS_DISCHARGING));
        monitor.sampleDrain(2 * 3600000L);
        monitor.countUsageMinute();

        assertEquals(3f, monitor.drainPercentPerHour, 0.001f);
        assertEquals(2, monitor.unpluggedMinutes);
    }
}
