package com.alsato.boost.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.alsato.boost.antivirus.ui.activity.AntivirusAppsActivity;
import com.alsato.boost.appmanager.ui.activity.AppManagerActivity;
import com.welvelix.common.ui.view.TitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import base.app.main.appmanager.business.AppCacheManager;

import base.app.main.appmanager.business.BackupPaths;
import base.app.main.appmanager.model.AppInfo;
import base.app.main.appmanager.ui.fragment.AppListFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AppManagerActivityTest {
    private Application app;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        install("org.example.alpha", "Alpha Notes", 3_000, 200);
        install("org.example.bravo", "Bravo Maps", 1_000, 900);
        install("org.example.charlie", "Charlie Chat", 2_000, 500);
    }

    private void install(String packageName, String label, long installTime, long size) throws IOException {
        File apk = new File(app.getCacheDir(), packageName + ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[(int) size]);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.0";
        info.firstInstallTime = installTime;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = apk.getAbsolutePath();
        shadowOf(app.getPackageManager()).installPackage(info);
        StorageStats stats = new StorageStats();
        stats.codeBytes = size;
        shadowOf((StorageStatsManager) app.getSystemService(Context.STORAGE_STATS_SERVICE))
                .addStorageStats(StorageManager.UUID_DEFAULT, packageName, Process.myUserHandle(), stats);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> names(AppListFragment fragment) {
        List<String> names = new ArrayList<>();
        for (AppInfo app : fragment.adapter.shownApps) {
            names.add(app.appName);
        }
        return names;
    }

    private static List<String> shownSizes(AppListFragment tab) {
        RecyclerView list = tab.requireView().findViewById(R.id.rv_apps);
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        List<String> sizes = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            sizes.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_app_detail)).getText().toString());
        }
        return sizes;
    }

    private static void confirm(AppManagerActivity activity, String tag) throws InterruptedException {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void listsSortsSearchesBacksUpAndUninstalls() throws Exception {
        AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        List<AppListFragment> tabs = activity.pagerAdapter.fragments;
        waitFor(() -> names(tabs.get(1)).size() == 3 && "Bravo Maps".equals(names(tabs.get(1)).get(0)));

        assertEquals(Arrays.asList("Alpha Notes", "Bravo Maps", "Charlie Chat"), names(tabs.get(0)));
        assertEquals(Arrays.asList("Bravo Maps", "Charlie Chat", "Alpha Notes"), names(tabs.get(1)));
        assertEquals(Arrays.asList("Alpha Notes", "Charlie Chat", "Bravo Maps"), names(tabs.get(2)));

        activity.titleBar.setTitleMode(TitleBar.TitleMode.Search);
        EditText search = activity.titleBar.searchModeViews.searchEditText;
        search.setText("cha");
        waitFor(() -> names(tabs.get(0)).size() == 1);
        assertEquals(Arrays.asList("Charlie Chat"), names(tabs.get(0)));
        assertEquals(Arrays.asList("Charlie Chat"), names(tabs.get(2)));
        activity.titleBar.setTitleMode(TitleBar.TitleMode.View);
        waitFor(() -> names(tabs.get(0)).size() == 3);

        activity.listener.onItemCheckChanged(tabs.get(0).adapter.shownApps.get(1), true);
        assertTrue(activity.backupButton.isEnabled());
        activity.backupButton.performClick();
        confirm(activity, "backup_confirm_dialog");
        File backup = new File(BackupPaths.getBackupPath(), "Bravo Maps_1.0.apk");
        waitFor(backup::exists);
        assertEquals(900, backup.length());

        activity.uninstallButton.performClick();
        confirm(activity, "uninstall_confirm_dialog");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:org.example.bravo", uninstall.getDataString());
    }

    @Test
    public void withoutUsageAccessAsksForItAndShowsTheSizesOnceGranted() throws Exception {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        AppCacheManager.INSTANCE.storageInfos.clear();
        ActivityController<AppManagerActivity> controller = Robolectric.buildActivity(AppManagerActivity.class).setup();
        AppManagerActivity activity = controller.get();
        AppListFragment sizeTab = activity.pagerAdapter.fragments.get(1);
        waitFor(() -> names(sizeTab).size() == 3);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.v_grant_usage).getVisibility());

        activity.findViewById(R.id.btn_allow).performClick();
        assertEquals(3, shadowOf(activity).getNextStartedActivity().getIntExtra("SayWhat", 0));
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        controller.pause().resume();
        waitFor(() -> "Bravo Maps".equals(names(sizeTab).get(0)));

        assertEquals(View.GONE, activity.findViewById(R.id.v_grant_usage).getVisibility());
        assertEquals(Arrays.asList("900 B", "500 B", "200 B"), shownSizes(sizeTab));
    }

    @Test
    public void scanForVirusesInAnAppsInfoScansThatApp() throws Exception {
        AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        AppListFragment tab = activity.pagerAdapter.fragments.get(0);
        waitFor(() -> names(tab).size() == 3);
        RecyclerView list = tab.requireView().findViewById(R.id.rv_apps);
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(1).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("app_info_dialog") != null);
        DialogFragment info = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("app_info_dialog");
        info.getDialog().findViewById(R.id.v_antivirus_row).performClick();
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(AntivirusAppsActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("org.example.bravo", scan.getStringExtra("avsa://package_name"));
    }
}
