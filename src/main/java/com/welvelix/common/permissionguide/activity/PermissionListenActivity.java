/*
 * Opens a system settings screen for one special permission and watches for the grant. The key in
 * the "aola:permission" extra picks a handler supplier from a map. The first onResume calls
 * openSettings, which marks the handler finished, and starts polling isGranted every 100 ms on the
 * main looper. The activity finishes and removes its task when polling sees the grant, when the
 * user comes back to it (a later onResume with finished set), or when opening settings throws.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.AppOpsManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.annotation.CallSuper;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Supplier;

import app.common.lib.guide.callback.FinishOnClickListener;
import app.common.lib.guide.callback.ManageFilesHandler;
import app.common.lib.guide.callback.OverlayHandler;
import app.common.lib.guide.callback.OverlayRecheckTask;
import app.common.lib.guide.callback.UsageStatsHandler;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PermissionListenActivity extends AppCompatActivity implements Runnable {
    /**
     * Main-looper handler shared by the polling loop and the overlay recheck task. onDestroy
     * clears all of its pending work.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public PermissionHandler permissionChecker;

    public final Map<String, Supplier<PermissionHandler>> suppliers;

    /**
     * The map holds only the keys the running API level supports. usage_stats is always present,
     * float_window from API 23, and manage_all_file from API 30.
     */
    public PermissionListenActivity() {
        Map<String, Supplier<PermissionHandler>> temp = new HashMap<>();
        temp.put("usage_stats", new UsageStatsHandler(this));
        if (Build.VERSION.SDK_INT >= 23) {
            temp.put("float_window", new OverlayHandler(this));
        }
        if (Build.VERSION.SDK_INT >= 30) {
            temp.put("manage_all_file", new ManageFilesHandler(this));
        }
        suppliers = Collections.unmodifiableMap(temp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_listen);
        findViewById(R.id.root).setOnClickListener(new FinishOnClickListener(this));

        String permission = getIntent().getStringExtra("aola:permission");
        // An unknown or missing key makes the lookup return null, and onCreate throws. On API 29,
        // "manage_all_file" is absent, so it fails with "permission[manage_all_file] is not
        // support".
        Supplier<PermissionHandler> supplier = suppliers.get(permission);
        if (supplier == null) {
            throw new RuntimeException(String.format("permission[%s] is not support", permission));
        }
        permissionChecker = supplier.get();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback, so neither the polling loop nor the overlay
        // recheck runs after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set by the first openSettings call. Any later resume, such as returning from
        // settings, ends the activity instead of reopening settings.
        if (permissionChecker.finished) {
            finishAndRemoveTask();
            return;
        }

        // If opening settings throws, for example when startActivity finds no matching screen, the
        // activity finishes instead of polling.
        try {
            permissionChecker.openSettings();
            handler.postDelayed(this, 100);
        } catch (Exception ignored) {
            finishAndRemoveTask();
        }
    }

    @Override
    public void run() {
        // Reposts itself every 100 ms until the grant appears. Only one chain exists, because
        // later resumes return before posting.
        if (permissionChecker.isGranted()) {
            finishAndRemoveTask();
        } else {
            handler.postDelayed(this, 100);
        }
    }

    public abstract static class PermissionHandler {
        public boolean finished = false;

        @CallSuper
        public void openSettings() {
            finished = true;
        }

        public abstract boolean isGranted();
    }

    public final class UsageStatsPermission extends PermissionHandler {
        public final AppOpsManager appOpsManager;

        /**
         * The inner class uses the activity's getSystemService, so it must be built after the
         * activity is attached to its context.
         */
        public UsageStatsPermission() {
            appOpsManager = (AppOpsManager) getSystemService(APP_OPS_SERVICE);
        }

        @Override
        public boolean isGranted() {
            int mode;
            // API 29 and above use unsafeCheckOp, and earlier versions use checkOp. Both are
            // called for this app's uid and package.
            if (Build.VERSION.SDK_INT >= 29) {
                mode = appOpsManager.unsafeCheckOp("android:get_usage_stats", android.os.Process.myUid(), getPackageName());
            } else {
                mode = appOpsManager.checkOp("android:get_usage_stats", android.os.Process.myUid(), getPackageName());
            }
            // Only MODE_ALLOWED counts as granted. MODE_DEFAULT or MODE_IGNORED keeps the polling
            // going.
            return mode == AppOpsManager.MODE_ALLOWED;
        }

        @Override
        public void openSettings() {
            super.openSettings();

            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            Uri uri = Uri.parse(new StringBuilder("package:").append(getPackageName()).toString());
            intent.setData(uri);
            startActivity(intent);
            CommonGuideDialogActivity.show(PermissionListenActivity.this, 4);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public final class OverlayPermission extends PermissionHandler {
        public final AppOpsManager appOpsManager;

        public OverlayPermission() {
            appOpsManager = (AppOpsManager) getSystemService(APP_OPS_SERVICE);
        }

        @Override
        public boolean isGranted() {
            int mode;
            if (Build.VERSION.SDK_INT >= 29) {
                mode = appOpsManager.unsafeCheckOp("android:system_alert_window", android.os.Process.myUid(), getPackageName());
            } else {
                mode = appOpsManager.checkOp("android:system_alert_window", android.os.Process.myUid(), getPackageName());
            }
            return mode == AppOpsManager.MODE_ALLOWED;
        }

        @Override
        public void openSettings() {
            super.openSettings();

            Uri uri = Uri.parse(new StringBuilder("package:").append(getPackageName()).toString());
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri);
            startActivity(intent);

            // Posts an OverlayRecheckTask on the shared handler after 500 ms. onDestroy's clearing
            // also removes it.
            handler.postDelayed(new OverlayRecheckTask(PermissionListenActivity.this), 500);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.R)
    public final class ManageAllFilesPermission extends PermissionHandler {
        @Override
        public boolean isGranted() {
            // The check runs on every poll and needs API 30, matching the @RequiresApi level.
            return Environment.isExternalStorageManager();
        }

        @Override
        public void openSettings() {
            super.openSettings();

            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            intent.setData(Uri.parse(new StringBuilder("package:").append(getPackageName()).toString()));
            startActivity(intent);
            CommonGuideDialogActivity.show(PermissionListenActivity.this, 4);
        }
    }
}
