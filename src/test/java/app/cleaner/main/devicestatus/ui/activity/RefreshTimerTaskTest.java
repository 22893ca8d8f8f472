package app.cleaner.main.devicestatus.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.BatteryManager;

import com.alsato.boost.devicestatus.ui.activity.DeviceStatusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

@RunWith(RobolectricTestRunner.class)
public class RefreshTimerTaskTest {

    @Test
    public void unreadableFiguresShowZeroAndUnknownInsteadOfFailing() {
        assertEquals(0, RefreshTimerTask.percent(500, 0));
        assertEquals("98.6\u2109", RefreshTimerTask.formatTemperature(37f, false));

        ActivityController<DeviceStatusActivity> controller = Robolectric.buildActivity(DeviceStatusActivity.class).setup();
        DeviceStatusActivity activity = controller.get();
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 305);
        new RefreshTimerTask(activity).showBattery(battery, 0, true);

        assertEquals("0%", activity.currentCapacityView.getText().toString());
        assertEquals(activity.getString(R.string.unknown), activity.totalCapacityView.getText().toString());
        assertEquals(activity.getString(R.string.unknown), activity.batteryStatusView.getText().toString());
        assertEquals(activity.getString(R.string.charging_status_unplugged), activity.chargingStatusView.getText().toString());
        assertEquals("30.5\u2103", activity.temperatureView.getText().toString());
        controller.pause().stop().destroy();
    }
}
