/*
 * Gates a storage scan behind Android's all-files access permission. checkStoragePermissions
 * starts the presenter's scan directly below Android 11, reports a grant when all-files access is
 * already held, and otherwise opens the system settings page for it. onActivityResult checks the
 * grant again when that page returns. handleRuntimePermissionsResult records the start time on a
 * grant and hands off to the subclass hooks, or finishes the activity on refusal.
 */
package com.alsato.boost.common.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.alsato.boost.ads.AppOpenAdManager;
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

import lib.cleaner.app.common.PermissionHelper;
import lib.cleaner.app.common.scan.contract.ScanPresenter;
import lib.cleaner.app.common.scan.contract.ScanView;
import com.welvelix.common.Logger;

public abstract class BaseScanActivity<P extends ScanPresenter> extends PerformCleanActivity<P> implements ScanView {

    /**
     * Request code that links the settings page launched below to its result in onActivityResult.
     */
    private static final int REQ_CODE_MANAGE_EXTERNAL_STORAGE = 1433;
    private static final Logger gDebug = Logger.createLogger(BaseScanActivity.class);
    /**
     * Elapsed-realtime milliseconds since boot, set only in handleRuntimePermissionsResult on a
     * grant; it stays 0 until then.
     */
    public long mStartTime;

    @RequiresApi(api = Build.VERSION_CODES.R)
    private void checkManageExternalStoragePermission() {
        // The per-app settings page needs a package: URI naming this app. If starting it throws,
        // the catch opens the general all-files access list instead, which takes no data. Both
        // paths show a guide dialog and mark the app-open ad to be skipped once.
        try {
            Intent i = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            i.addCategory(Intent.CATEGORY_DEFAULT);
            i.setData(Uri.parse(String.format("package:%s", getApplicationContext().getPackageName())));
            startActivityForResult(i, REQ_CODE_MANAGE_EXTERNAL_STORAGE);
            CommonGuideDialogActivity.show(this, 4);
            AppOpenAdManager.getInstance().markSkipAdOneTime();
        } catch (Exception e) {
            gDebug.error(null, e);

            // Fall back to the general all-files access settings page
            Intent i = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
            startActivityForResult(i, REQ_CODE_MANAGE_EXTERNAL_STORAGE);
            CommonGuideDialogActivity.show(this, 3);
            AppOpenAdManager.getInstance().markSkipAdOneTime();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void checkStoragePermissions() {
        // All-files access only exists from Android 11 on, so older versions start the presenter's
        // scan at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (PermissionHelper.hasManageExternalStoragePermission(this)) {
                handleRuntimePermissionsResult(true);
            } else {
                checkManageExternalStoragePermission();
            }
        } else {
            getPresenter().startScan();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from settings, the grant is read from Environment.isExternalStorageManager,
        // not from resultCode. Without the grant the activity finishes.
        if (requestCode == REQ_CODE_MANAGE_EXTERNAL_STORAGE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    handleRuntimePermissionsResult(true);
                } else {
                    gDebug.debug("Manager external storage permission not granted");
                    finish();
                }
            }
        }
    }

    @Override
    public void handleRuntimePermissionsResult(boolean granted) {
        // On refusal the subclass hook runs first, then the activity finishes.
        if (granted) {
            mStartTime = SystemClock.elapsedRealtime();
            handleRuntimePermissionsAllGrantedResult();
        } else {
            handleRuntimePermissionsNotAllGrantedResult();
            finish();
        }
    }

    public abstract void handleRuntimePermissionsNotAllGrantedResult();

    public abstract void handleRuntimePermissionsAllGrantedResult();

    @Override
    public abstract void openTaskResult();

}
