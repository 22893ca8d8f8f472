/*
 * Finishes a download that had to wait for a permission request, using the URL and file name that
 * DownloadConfirmListener captured.
 */
package app.browser.listener;

import android.widget.Toast;

import app.toolkit.permission.FileGuardManager;

import com.alsato.boost.securebrowser.ui.activity.WebBrowserActivity;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.List;

public final class DownloadPermissionCallback implements FileGuardManager.PermissionCallback {
    public final WebBrowserActivity activity;
    public final String url;
    public final String fileName;

    public DownloadPermissionCallback(WebBrowserActivity activity, String url, String fileName) {
        this.activity = activity;
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    public final void onPermissionResult(List grantedPermissions, List deniedPermissions, boolean allGranted) {
        // The download starts only when every requested permission is granted. Any denial drops it
        // silently, with no toast and no retry.
        if (allGranted) {
            Toast.makeText(this.activity.getApplicationContext(), R.string.downloading, Toast.LENGTH_SHORT).show();
            this.activity.getPresenter().download(this.url, this.fileName);
        }
    }
}
