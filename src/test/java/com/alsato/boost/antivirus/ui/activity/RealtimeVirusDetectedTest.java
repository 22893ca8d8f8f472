package com.alsato.boost.antivirus.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alsato.boost.common.avengine.model.ScanResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.antivirus.task.IgnoredAppStore;

@RunWith(RobolectricTestRunner.class)
public class RealtimeVirusDetectedTest {

    @Test
    public void alertNamesTheVirusAndCanPutTheAppOnTheIgnoreList() {
        IgnoredAppStore.instance = null;
        ScanResult result = new ScanResult("com.test.trojan", "ABC", 9, "Android.Malware.Trojan");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealtimeVirusDetectedActivity.class)
                .putExtra("realtime_scan_result", result);
        RealtimeVirusDetectedActivity activity = Robolectric.buildActivity(RealtimeVirusDetectedActivity.class, intent)
                .setup().get();

        assertEquals("Android.Malware.Trojan", ((TextView) activity.findViewById(R.id.tv_state)).getText().toString());
        assertEquals(activity.getString(R.string.summary_malware_trojan),
                ((TextView) activity.findViewById(R.id.tv_scan_summary)).getText().toString());

        activity.findViewById(R.id.tv_action).performClick();
        assertTrue(activity.isFinishing());
        AntivirusScanTest.waitFor(() -> !IgnoredAppStore.getInstance(activity).getIgnoredApps().isEmpty());
        assertEquals("com.test.trojan", IgnoredAppStore.getInstance(activity).getIgnoredApps().get(0).packageName);
    }
}
