package com.alsato.boost.antivirus.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import antivirus.scan.ScanEngineProvider;
import app.antivirus.model.AppThreat;
import app.antivirus.model.RiskThreat;
import app.antivirus.task.IgnoredAppStore;
import app.main.core.lib.tools.app.holder.AppHolder;
import core.cleaner.app.antivirus.ui.model.RiskThreatGroup;

@RunWith(RobolectricTestRunner.class)
public class AntivirusScanTest {
    static final String EICAR = "X5O!P%@AP[4\\PZX54(P^)7CC)7}$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        AppHolder.init(app);
        ScanEngineProvider.instance = null;
        antivirus.scan.ScanEngine.instance = null;
        antivirus.scan.cloud.VsServerClient.instance = null;
        IgnoredAppStore.instance = null;
        install("com.test.infected", EICAR);
        install("com.test.notes", "a harmless notes app");
        install("com.test.clock", "a harmless clock app");
    }

    private void install(String packageName, String apkContent) throws IOException {
        File apk = folder.newFile(packageName + ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(apkContent.getBytes(StandardCharsets.US_ASCII));
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = 1;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private int scannedScore(String packageName) {
        try (Cursor c = ScanEngineProvider.getInstance(app).engine.database.dbHelper.getReadableDatabase()
                .query("scan_result", new String[]{"scan_score"}, "package_name = ?", new String[]{packageName},
                        null, null, null)) {
            assertTrue(packageName + " not scanned", c.moveToFirst());
            return c.getInt(0);
        }
    }

    @Test
    public void scanListsTheInfectedAppAndIgnoringItAddsItToTheIgnoreList() {
        PrepareScanVirusActivity prepare = Robolectric.buildActivity(PrepareScanVirusActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        Intent next = shadowOf(prepare).getNextStartedActivity();
        assertEquals(AntivirusMainActivity.class.getName(), next.getComponent().getClassName());

        AntivirusMainActivity main = Robolectric.buildActivity(AntivirusMainActivity.class, next).setup().get();
        waitFor(() -> main.flipper.getDisplayedChild() == 1);

        RiskThreatGroup risks = (RiskThreatGroup) main.threatListAdapter.allGroups.get(0);
        assertEquals(1, risks.items.size());
        RiskThreat threat = risks.items.get(0);
        assertTrue(threat instanceof AppThreat);
        assertEquals("com.test.infected", threat.packageName);
        assertEquals("EICAR-Test-File", threat.title);
        assertTrue(scannedScore("com.test.infected") > 5);
        assertEquals(0, scannedScore("com.test.notes"));
        assertEquals(0, scannedScore("com.test.clock"));

        RecyclerView list = main.findViewById(R.id.rv_threats);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(1).findViewById(R.id.iv_more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(2));
        waitFor(() -> !IgnoredAppStore.getInstance(app).getIgnoredApps().isEmpty());
        assertEquals(0, main.threatListAdapter.getRiskCount());

        AntivirusIgnoreListMainActivity ignoreList = Robolectric.buildActivity(AntivirusIgnoreListMainActivity.class)
                .setup().get();
        waitFor(() -> ignoreList.adapter.displayItems != null);
        assertEquals(1, ignoreList.adapter.getItemCount());
        assertEquals("com.test.infected", ignoreList.adapter.displayItems.get(0).packageName);
        assertEquals("1", ignoreList.countTextView.getText().toString());
    }

    private AntivirusAppsActivity scanOneApp(String packageName) {
        Intent intent = new Intent(app, AntivirusAppsActivity.class).putExtra("avsa://package_name", packageName);
        AntivirusAppsActivity activity = Robolectric.buildActivity(AntivirusAppsActivity.class, intent).setup().get();
        waitFor(() -> activity.scanningView.getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void singleAppScanFlagsTheInfectedAppAndPassesTheCleanOne() {
        assertEquals(View.VISIBLE, scanOneApp("com.test.notes").appIsSafeView.getVisibility());

        AntivirusAppsActivity activity = scanOneApp("com.test.infected");
        assertEquals(View.VISIBLE, activity.virusDetectedView.getVisibility());
        assertEquals(View.GONE, activity.appIsSafeView.getVisibility());

        activity.findViewById(R.id.tv_add_ignore_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.virusDetectedView.getVisibility());
        assertEquals(View.VISIBLE, activity.appIsSafeView.getVisibility());
        assertEquals("com.test.infected", IgnoredAppStore.getInstance(app).getIgnoredApps().get(0).packageName);
    }
}
