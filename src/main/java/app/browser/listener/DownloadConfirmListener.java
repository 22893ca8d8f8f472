/*
 * Confirm handler of the save dialog that downloads the dialog's URL under the given file name. If
 * the required permissions are already held, it shows a toast and calls the presenter right away.
 * Otherwise it requests them and hands the same URL and name to DownloadPermissionCallback, which
 * starts the download only when every permission is granted.
 */
package app.browser.listener;

import android.content.DialogInterface;
import android.widget.Toast;

import app.toolkit.permission.FileGuardManager;

import com.alsato.boost.securebrowser.ui.activity.WebBrowserActivity;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public final class DownloadConfirmListener implements DialogInterface.OnClickListener {
        public final WebBrowserActivity.SaveImageDialogFragment fragment;
        public final String url;
        public final String fileName;

        public DownloadConfirmListener(WebBrowserActivity.SaveImageDialogFragment fragment, String url, String fileName) {
            this.fragment = fragment;
            this.url = url;
            this.fileName = fileName;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            WebBrowserActivity activity = (WebBrowserActivity) this.fragment.getActivity();
            // A detached fragment yields no activity, and the click is then ignored.
            if (activity != null) {
                FileGuardManager permissionManager = activity.titleBarController;
                String[] permissions = WebBrowserActivity.PERMISSIONS;
                if (permissionManager.hasPermissions(permissions)) {
                    Toast.makeText(activity.getApplicationContext(), R.string.downloading, Toast.LENGTH_SHORT).show();
                    activity.getPresenter().download(this.url, this.fileName);
                } else {
                    // The same permission array is checked and requested, so the grant result
                    // covers exactly what hasPermissions looked for.
                    activity.titleBarController.requestPermissions(permissions, new DownloadPermissionCallback(activity, this.url, this.fileName));
                }
            }
        }
}
