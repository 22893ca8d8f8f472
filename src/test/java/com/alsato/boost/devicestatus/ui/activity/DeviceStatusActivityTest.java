package com.alsato.boost.devicestatus.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;

import com.alsato.boost.batterysaver.ui.activity.BatterySaverLandingActivity;
import com.alsato.boost.mireria.ui.activity.PrepareScanJunkActivity;
import com.alsato.boost.phoneboost.ui.activity.ScanMemoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowStatFs;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.file.util.FormatUtils;

@RunWith(RobolectricTestRunner.class)
public class DeviceStatusActivityTest {

    @Test
    public void showsTheDeviceFiguresAndEachTileOpensItsScreen() throws InterruptedException {
        ShadowBuild.setBrand("Acme");
        ShadowBuild.setModel("Phone X");
        ShadowBuild.setVersionRelease("15");
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4000L * 1024 * 1024;
        memory.availMem = 1000L * 1024 * 1024;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 400, 400);
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4200);
        context.sendStickyBroadcast(battery);
        shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY));

        ActivityController<DeviceStatusActivity> controller = Robolectric.buildActivity(DeviceStatusActivity.class).setup();
        DeviceStatusActivity activity = controller.get();
        for (int i = 0; i < 1000 && activity.ramInfoView.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("Acme Phone X", activity.deviceView.getText().toString());
        assertEquals(activity.getString(R.string.text_system_os_version, "Android 15"), activity.osVersionView.getText().toString());
        assertEquals("75%", activity.ramInfoView.getText().toString());
        assertEquals(activity.getString(R.string.text_used_total_usage,
                FormatUtils.formatSize(3000L * 1024 * 1024), FormatUtils.formatSize(4000L * 1024 * 1024)),
                activity.ramSpaceView.getText().toString());
        assertEquals("60%", activity.storageInfoView.getText().toString());
        assertEquals(activity.getString(R.string.battery_status_charging), activity.batteryStatusView.getText().toString());
        assertEquals(activity.getString(R.string.charging_status_usb), activity.chargingStatusView.getText().toString());
        assertEquals("4200 mV", activity.voltageView.getText().toString());
        assertEquals(activity.getString(R.string.supported), activity.acceleratorSensorView.getText().toString());
        assertEquals(activity.getString(R.string.not_supported), activity.gyroscopeSensorView.getText().toString());
        assertEquals(activity.getString(R.string.supported), activity.distanceSensorView.getText().toString());

        ShadowActivity screen = shadowOf(activity);
        activity.findViewById(R.id.tv_boost).performClick();
        assertEquals(ScanMemoryActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.tv_clean).performClick();
        assertEquals(PrepareScanJunkActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_check_drain_apps).performClick();
        assertEquals(BatterySaverLandingActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }
}
