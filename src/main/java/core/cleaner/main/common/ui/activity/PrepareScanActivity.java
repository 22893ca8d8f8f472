package core.cleaner.main.common.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alsato.boost.common.ui.activity.FCBaseActivity;
import com.welvelix.common.ui.mvp.presenter.Presenter;

/**
 * A scanning screen that first makes sure it may read the shared storage: all-files access from
 * Android 11 on, the storage permissions before. Once allowed it plays the scan; when the user
 * refuses, the screen closes.
 */
public abstract class PrepareScanActivity<P extends Presenter> extends FCBaseActivity<P> {
    public static final int REQUEST_CODE_STORAGE_PERMISSIONS = 1431;
    public static final int REQUEST_CODE_MANAGE_EXTERNAL_STORAGE = 1432;

    public abstract String getTrackingName();

    public abstract void onPrepareCancelled();

    public abstract void showResultAd();

    public abstract int getTitleResId();

    public abstract void playScanAnimation();

    public final void startPrepare() {
        if (hasStoragePermission()) {
            playScanAnimation();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, REQUEST_CODE_MANAGE_EXTERNAL_STORAGE);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_STORAGE_PERMISSIONS);
        }
    }

    public final boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager(Environment.getExternalStorageDirectory());
        }
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public final void onPrepareResult(boolean granted) {
        if (granted) {
            playScanAnimation();
        } else {
            onPrepareCancelled();
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_MANAGE_EXTERNAL_STORAGE) {
            onPrepareResult(hasStoragePermission());
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_STORAGE_PERMISSIONS) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            onPrepareResult(granted);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
