package app.cleaner.core.common.ui.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alsato.boost.common.ui.activity.FCBaseActivity;
import com.welvelix.common.ui.mvp.presenter.Presenter;

import app.cleaner.core.common.CysaRelNavigator;

/**
 * A screen that works on the shared storage: it asks for the storage access and tells when it is granted.
 */
public abstract class StoragePermissionActivity<P extends Presenter> extends FCBaseActivity<P> {
    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int REQUEST_CODE_STORAGE = 1201;

    public PermissionHelper permissionHelper;
    public long startTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionHelper = new PermissionHelper(this);
        startTime = SystemClock.elapsedRealtime();
    }

    public abstract int getTitleResId();

    public abstract void onStoragePermissionChanged();

    public abstract void onStoragePermissionGranted();

    /**
     * Asks for the storage access when the app lacks it.
     */
    public void checkStoragePermission() {
        if (CysaRelNavigator.hasStoragePermission(this)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        Uri.parse("package:" + getPackageName())), REQUEST_CODE_STORAGE);
            } catch (ActivityNotFoundException e) {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION), REQUEST_CODE_STORAGE);
            }
        } else {
            ActivityCompat.requestPermissions(this, STORAGE_PERMISSIONS, REQUEST_CODE_STORAGE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_STORAGE) {
            onStoragePermissionChanged();
            if (CysaRelNavigator.hasStoragePermission(this)) {
                onStoragePermissionGranted();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_STORAGE) {
            onStoragePermissionChanged();
            if (permissionHelper.hasPermissions(STORAGE_PERMISSIONS)) {
                onStoragePermissionGranted();
            }
        }
    }

    /**
     * Checks runtime permissions.
     */
    public static class PermissionHelper {
        public final Context context;

        public PermissionHelper(Context context) {
            this.context = context;
        }

        public boolean hasPermissions(String[] permissions) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }
    }
}
