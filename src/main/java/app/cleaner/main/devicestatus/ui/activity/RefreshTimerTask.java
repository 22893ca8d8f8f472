package app.cleaner.main.devicestatus.ui.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.alsato.boost.devicestatus.ui.activity.DeviceStatusActivity;

import java.util.Locale;
import java.util.TimerTask;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.file.util.FormatUtils;
import app.util.MemoryStorageInfo;
import batteryprofile.BatteryProfile;
import shared.app.boost.common.ThermalUtils;
import shared.app.boost.cpucooler.business.CpuTemperatureReader;

/**
 * Reads CPU temperature, RAM, storage and battery every tick and shows them on the device status screen.
 */
public class RefreshTimerTask extends TimerTask {
    public final DeviceStatusActivity activity;

    public RefreshTimerTask(DeviceStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final float celsius = CpuTemperatureReader.getInstance(activity).readTemperature(1);
        final boolean useCelsius = ThermalUtils.getTemperatureUnit(activity) == 1;
        final long totalMemory = MemoryStorageInfo.getTotalStorage(activity);
        final long usedMemory = MemoryStorageInfo.getUsedStorage(activity);
        final long totalStorage = MemoryStorageInfo.getExternalStorageTotal();
        final long usedStorage = MemoryStorageInfo.getExternalStorageUsed();
        final Intent battery = activity.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        final int capacity = BatteryProfile.getInstance(activity).capacity;

        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || activity.refreshTimer == null) {
                    return;
                }
                activity.cpuInfoView.setText(formatTemperature(celsius, useCelsius));
                activity.cpuProgressBar.setProgress((int) celsius);

                int memoryPercent = percent(usedMemory, totalMemory);
                activity.ramInfoView.setText(memoryPercent + "%");
                activity.ramProgressBar.setProgress(memoryPercent);
                activity.ramSpaceView.setText(activity.getString(R.string.text_used_total_usage,
                        FormatUtils.formatSize(usedMemory), FormatUtils.formatSize(totalMemory)));

                int storagePercent = percent(usedStorage, totalStorage);
                activity.storageInfoView.setText(storagePercent + "%");
                activity.storageProgressBar.setProgress(storagePercent);

                if (battery != null) {
                    showBattery(battery, capacity, useCelsius);
                }
            }
        });
    }

    public final void showBattery(Intent battery, int capacity, boolean useCelsius) {
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int percent = level < 0 || scale <= 0 ? 0 : level * 100 / scale;
        activity.healthStatusView.setText(healthText(battery.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN)));
        activity.currentCapacityView.setText(capacity > 0 ? capacity * percent / 100 + " mAh" : percent + "%");
        activity.totalCapacityView.setText(capacity > 0 ? capacity + " mAh" : activity.getString(R.string.unknown));
        activity.voltageView.setText(String.format(Locale.US, "%d mV", battery.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0)));
        activity.temperatureView.setText(formatTemperature(battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f, useCelsius));
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        activity.batteryStatusView.setText(statusText(status));
        int plugged = battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        activity.chargingStatusView.setText(pluggedText(plugged));
        String technology = battery.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
        activity.batteryTechnologyView.setText(technology == null ? activity.getString(R.string.unknown) : technology);
    }

    public static int percent(long used, long total) {
        return total <= 0 ? 0 : (int) (used * 100 / total);
    }

    public static String formatTemperature(float celsius, boolean useCelsius) {
        return useCelsius ? String.format(Locale.US, "%.1f\u2103", celsius)
                : String.format(Locale.US, "%.1f\u2109", CpuTemperatureReader.celsiusToFahrenheit(celsius));
    }

    public final int healthText(int health) {
        switch (health) {
            case BatteryManager.BATTERY_HEALTH_GOOD:
                return R.string.battery_health_good;
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                return R.string.battery_health_overheat;
            case BatteryManager.BATTERY_HEALTH_DEAD:
                return R.string.battery_health_dead;
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                return R.string.battery_health_over_voltage;
            case BatteryManager.BATTERY_HEALTH_COLD:
                return R.string.battery_health_cold;
            default:
                return R.string.unknown;
        }
    }

    public final int statusText(int status) {
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                return R.string.battery_status_charging;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                return R.string.battery_status_discharging;
            case BatteryManager.BATTERY_STATUS_FULL:
                return R.string.battery_status_full;
            default:
                return R.string.unknown;
        }
    }

    public final int pluggedText(int plugged) {
        switch (plugged) {
            case BatteryManager.BATTERY_PLUGGED_AC:
                return R.string.charging_status_ac;
            case BatteryManager.BATTERY_PLUGGED_USB:
                return R.string.charging_status_usb;
            case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                return R.string.charging_status_wireless;
            default:
                return R.string.charging_status_unplugged;
        }
    }
}
