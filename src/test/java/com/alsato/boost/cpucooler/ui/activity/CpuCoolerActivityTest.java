package com.alsato.boost.cpucooler.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import shared.app.boost.cpucooler.business.CpuTemperatureReader;

@RunWith(RobolectricTestRunner.class)
public class CpuCoolerActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        CpuTemperatureReader.thermalRoot = new File("/sys/class/thermal");
        CpuTemperatureReader.instance = null;
    }

    @Test
    public void showsTheTemperatureCoolsAndASecondOpenFindsItCooled() throws IOException {
        File zone = new File(folder.getRoot(), "thermal_zone0");
        zone.mkdirs();
        try (FileWriter writer = new FileWriter(new File(zone, "type"))) {
            writer.write("cpu-0-0-usr\n");
        }
        try (FileWriter writer = new FileWriter(new File(zone, "temp"))) {
            writer.write("52500\n");
        }
        CpuTemperatureReader.thermalRoot = folder.getRoot();
        CpuTemperatureReader.instance = null;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        Context context = RuntimeEnvironment.getApplication();
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new android.content.pm.ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        shadowOf(context.getPackageManager()).installPackage(game);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(game.packageName, 4242, new String[]{game.packageName});
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));

        CpuCoolerActivity first = Robolectric.buildActivity(CpuCoolerActivity.class).setup().get();
        assertEquals(first.getString(R.string.temperature_in_c, 52.5f), first.temperatureTextView.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(first.getString(R.string.text_apps_cooled, 1), first.titleTextView.getText().toString());
        assertNotNull(first.getSupportFragmentManager().findFragmentById(R.id.main));

        CpuCoolerActivity second = Robolectric.buildActivity(CpuCoolerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(second.getString(R.string.text_temperature_is_ok), second.titleTextView.getText().toString());
        assertEquals(View.GONE, second.temperatureTextView.getVisibility());
    }
}
