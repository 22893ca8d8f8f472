package com.alsato.boost.mireria.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.application.module.ExtraModule;
import com.alsato.boost.common.taskresult.TaskResultFragment;
import com.velvotra.core.AdsAppStateController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ads.presenter.MaxInterstitialProvider;
import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.ads.core.AdManager;
import app.ads.core.AdScheduler;
import app.ads.core.BackToFrontController;
import app.file.util.FormatUtils;
import app.license.billing.iab.LicenseConfig;
import billing.model.FreeLicense;
import lib.common.core.ad.config.AdsDebugPreferences;

@RunWith(RobolectricTestRunner.class)
public class JunkCleanFlowTest {
    private Context context;
    private File root;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        root = Environment.getExternalStorageDirectory();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.overrideExecutor(null);
        AdManager.instance = null;
        AdScheduler.instance = null;
        BackToFrontController.instance = null;
        AdsAppStateController.instance = null;
    }

    private static File write(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Lays the list out tall enough to hold all its rows.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static List<String> texts(View root, int textViewId) {
        List<String> found = new ArrayList<>();
        if (root.getId() == textViewId && root instanceof TextView) {
            found.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) root).getChildAt(i), textViewId));
            }
        }
        return found;
    }

    private static View rowWithTitle(RecyclerView list, String title) {
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row, R.id.tv_title).contains(title)) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void scanListsJunkByCategoryAndCleansTheSelection() throws IOException {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        game.applicationInfo.nonLocalizedLabel = "Example Game";
        shadowOf(context.getPackageManager()).installPackage(game);
        File apk = write(new File(root, "Download/old.apk"), 10 * 1024);
        File cache = write(new File(root, "Android/data/com.example.game/cache/c.tmp"), 20 * 1024);
        File residual = write(new File(root, "Android/data/com.removed.app/files/r.dat"), 30 * 1024);

        ActivityController<PrepareScanJunkActivity> prepare = Robolectric.buildActivity(PrepareScanJunkActivity.class).setup();
        idle();
        Intent scanIntent = shadowOf(prepare.get()).getNextStartedActivity();
        ActivityController<ScanJunkActivity> scan = Robolectric.buildActivity(ScanJunkActivity.class, scanIntent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        RecyclerView list = scan.get().findViewById(R.id.rv_junk);
        for (String category : new String[]{"Obsolete APKs", "Residual Files", "Cache Junk"}) {
            rowWithTitle(list, category).performClick();
            idle();
        }
        assertEquals(List.of(FormatUtils.formatSize(10 * 1024)), texts(rowWithTitle(list, "old.apk"), R.id.tv_size));
        assertEquals(List.of(FormatUtils.formatSize(20 * 1024)), texts(rowWithTitle(list, "Example Game"), R.id.tv_size));
        assertEquals(List.of(FormatUtils.formatSize(30 * 1024)), texts(rowWithTitle(list, "com.removed.app"), R.id.tv_size));

        rowWithTitle(list, "Example Game").performClick();
        idle();
        scan.get().findViewById(R.id.btn_clean).performClick();
        Intent cleanIntent = shadowOf(scan.get()).getNextStartedActivity();

        ActivityController<CleanJunkActivity> clean = Robolectric.buildActivity(CleanJunkActivity.class, cleanIntent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));

        assertFalse(apk.exists());
        assertFalse(residual.exists());
        assertTrue(cache.exists());
        TextView title = clean.get().findViewById(R.id.tv_title);
        assertEquals(context.getString(R.string.text_junk_cleaned_size, FormatUtils.formatSize(40 * 1024)), title.getText().toString());
    }

    @Test
    public void finishedCleanAsksForItsResultInterstitialAndWithoutAnAdShowsTheResultPage() {
        AdsDebugPreferences.setBoolean(context, "always_show_ads", true);
        LicenseConfig.getInstance(context).setLicense(new FreeLicense());
        tearDown(); // the ads start again on this install's settings
        new ExtraModule().init((Application) context);
        Intent intent = new Intent(context, CleanJunkActivity.class).putExtra("no_need_to_clean_junk", true);

        ActivityController<CleanJunkActivity> clean = Robolectric.buildActivity(CleanJunkActivity.class, intent).create();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((MaxInterstitialProvider) AdManager.getInstance().interstitialProvider).retryPolicy.retryCount);
        clean.start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertTrue(clean.get().getSupportFragmentManager().getFragments().get(0) instanceof TaskResultFragment);
    }
}
