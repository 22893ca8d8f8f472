package com.alsato.boost.batteryinfo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.alsato.boost.batteryinfo.ui.view.BatteryInfoGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cleaner.core.common.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class BatteryInfoMainActivityTest {

    private static Intent battery(int level, int tenthsCelsius, int status) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, tenthsCelsius)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4000)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
    }

    private static String status(BatteryInfoMainActivity activity, int item) {
        return ((BatteryInfoGridView.BatteryItemHolder) activity.infoGridView.itemViews.get(item).getTag()).statusView.getText().toString();
    }

    @Test
    public void showsLevelTemperatureInChosenUnitAndChargeTypeFromTheBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        AppPrefs.setTemperatureUnit(app, 2);
        shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, 2_600_000);
        app.sendStickyBroadcast(battery(80, 312, BatteryManager.BATTERY_STATUS_CHARGING));

        BatteryInfoMainActivity activity = Robolectric.buildActivity(BatteryInfoMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("80%", activity.chargingText.getText().toString());
        assertEquals("88.2", activity.temperatureChart.leftValueText.getText().toString());
        assertEquals("\u2109", activity.temperatureChart.leftUnitText.getText().toString());
        assertEquals("2600.0", activity.currentChart.leftValueText.getText().toString());
        assertEquals("10.40 Watt", activity.estimateView.wattText.getText().toString());
        assertEquals("Quick charge", activity.estimateView.chargeTypeText.getText().toString());
        assertEquals("GOOD", status(activity, 0));
        assertEquals("Li-ion", status(activity, 2));
        assertEquals("4000 mV", status(activity, 3));

        shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, -500_000);
        app.sendStickyBroadcast(battery(79, 300, BatteryManager.BATTERY_STATUS_DISCHARGING));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("79%", activity.chargingText.getText().toString());
        assertEquals("Normal charge", activity.estimateView.chargeTypeText.getText().toString());
        assertEquals("87.1", activity.temperatureChart.rightValueText.getText().toString());
    }
}
