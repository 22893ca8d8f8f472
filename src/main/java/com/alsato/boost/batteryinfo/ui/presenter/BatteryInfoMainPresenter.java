package com.alsato.boost.batteryinfo.ui.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.google.ads.mediation.unity.UnitSettings;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;

import batteryprofile.BatteryProfile;
import batterystatus.BatteryStatus;
import batteryview.BatteryInfoView;

/**
 * Follows the battery-changed broadcast and shows level, health, technology, voltage, current,
 * temperature and the time left to empty (or to full while charging).
 */
public class BatteryInfoMainPresenter extends BasePresenter<BatteryInfoView> {
    public static final String SECTION_CHARGING = "charging";
    public static final String SECTION_DISCHARGING = "discharging";

    public Context context;
    public Boolean lastCharging;

    public final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onBatteryChanged(intent);
        }
    };

    @Override
    public void onStart() {
        if (view == null) {
            return;
        }
        context = view.getContext().getApplicationContext();
        // The last battery state, a sticky broadcast, reaches the receiver right away
        context.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public void onStop() {
        if (context != null) {
            context.unregisterReceiver(batteryReceiver);
        }
    }

    public final void onBatteryChanged(Intent intent) {
        BatteryInfoView view = this.view;
        if (view == null) {
            return;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        if (level < 0 || scale <= 0) {
            return;
        }
        float percent = level * 100f / scale;
        view.showBatteryLevel(percent);
        view.showBatteryHealth(intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN));
        String technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
        if (technology != null) {
            view.showBatteryTechnology(technology);
        }

        int voltage = Math.max(0, intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0));
        float celsius = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
        float temperature = UnitSettings.getTemperatureUnit(context) == 1 ? celsius : celsius * 9 / 5 + 32;
        float current = readCurrentMilliAmps();
        view.updateBatteryStatus(new BatteryStatus(voltage, current, temperature));

        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        if (lastCharging == null || lastCharging != charging) {
            lastCharging = charging;
            view.scrollToSection(charging ? SECTION_CHARGING : SECTION_DISCHARGING, charging);
        }

        int capacity = BatteryProfile.getInstance(context).capacity;
        if (capacity <= 0 || current <= 0) {
            return;
        }
        if (charging) {
            view.showElapsedTime(hoursToMillis(capacity * (100 - percent) / 100f / current));
        } else {
            view.showRemainingTime(hoursToMillis(capacity * percent / 100f / current));
        }
    }

    /**
     * The battery current in mA (its size, whatever the direction), 0 when the device does not tell.
     */
    public final float readCurrentMilliAmps() {
        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        if (batteryManager == null) {
            return 0;
        }
        int microAmps = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
        if (microAmps == Integer.MIN_VALUE) {
            return 0;
        }
        return Math.abs(microAmps) / 1000f;
    }

    public static long hoursToMillis(float hours) {
        return (long) (hours * 3600000L);
    }
}
