package com.alsato.boost.antivirus.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import antivirus.scan.ScanEngine;
import antivirus.scan.ScanEngineProvider;
import antivirus.scan.cloud.LocalVsServer;
import antivirus.scan.cloud.VsServerClient;
import virusscan.VirusScanController;

@RunWith(RobolectricTestRunner.class)
public class VirusPatternUpdateTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final LocalVsServer server = new LocalVsServer();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ScanEngineProvider.instance = null;
        ScanEngine.instance = null;
        VsServerClient.instance = null;
        VirusScanController.instance = null;
    }

    @After
    public void tearDown() {
        if (server.server != null) {
            server.stop();
        }
    }

    private VirusPatternUpdateActivity update() {
        VirusPatternUpdateActivity activity = Robolectric.buildActivity(VirusPatternUpdateActivity.class).setup().get();
        AntivirusScanTest.waitFor(() -> activity.actionButton.getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return activity;
    }

    @Test
    public void updatedPatternCatchesAnAppTheShippedOneMissed() throws IOException {
        File apk = folder.newFile("new.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write("a brand new trojan".getBytes(StandardCharsets.US_ASCII));
        }
        PackageInfo info = new PackageInfo();
        info.packageName = "com.test.newthreat";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);

        String url = server.start();
        app.getSharedPreferences("virus_scan", Context.MODE_PRIVATE).edit().putString("vs_server_url", url).commit();
        server.setPattern(2, "20250102", "md5|" + ScanEngine.computeFileHash(apk, "MD5") + "|9|Android.Malware.Trojan\n");

        VirusPatternUpdateActivity activity = update();
        assertEquals(activity.getString(R.string.text_update_complete), activity.statusText.getText().toString());
        assertEquals("Virus definitions version: 20250102", activity.detailsText.getText().toString());

        Intent scan = new Intent(app, AntivirusAppsActivity.class).putExtra("avsa://package_name", "com.test.newthreat");
        AntivirusAppsActivity apps = Robolectric.buildActivity(AntivirusAppsActivity.class, scan).setup().get();
        AntivirusScanTest.waitFor(() -> apps.scanningView.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, apps.virusDetectedView.getVisibility());
        assertEquals(app.getString(R.string.summary_malware_trojan), apps.summaryTextView.getText().toString());

        assertEquals(activity.getString(R.string.text_no_need_update_pattern), update().statusText.getText().toString());
    }

    @Test
    public void unreachableServerShowsTheFailureAndOffersARetry() {
        VirusPatternUpdateActivity activity = update();
        assertEquals(activity.getString(R.string.text_pattern_update_failed_title), activity.statusText.getText().toString());
        assertEquals(activity.getString(R.string.retry), activity.actionButton.getText().toString());
    }
}
