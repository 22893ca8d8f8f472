package com.alsato.boost.battery.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.welvelix.common.ui.torvetor.TorveTor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.torvetor.ToggleItemView;
import batterydebug.BatteryDebugger;
import thinkitem.ValueItem;

@RunWith(RobolectricTestRunner.class)
public class BatteryDeveloperActivityTest {

    @Test
    public void enablingDebuggingShowsTheFakedBatteryAndChargingFollowsIt() {
        BatteryDeveloperActivity activity = Robolectric.buildActivity(BatteryDeveloperActivity.class).setup().get();
        TorveTor list = activity.findViewById(R.id.tl_main);
        assertNull(list.findItemById(3));

        ((ToggleItemView) list.findItemById(1)).toggleButton.performClick();
        list = activity.findViewById(R.id.tl_main);
        ValueItem percentItem = (ValueItem) list.findItemById(3);
        assertEquals("20", percentItem.value);

        ((ToggleItemView) list.findItemById(2)).toggleButton.performClick();
        assertTrue(activity.getSharedPreferences("battery", Context.MODE_PRIVATE).getBoolean("debug_battery_is_charging", false));
        assertTrue(BatteryDebugger.create(activity).isCharging());
    }
}
