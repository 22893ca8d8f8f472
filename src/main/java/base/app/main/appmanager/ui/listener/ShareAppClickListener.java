package base.app.main.appmanager.ui.listener;

import android.view.View;

import com.alsato.boost.appmanager.ui.activity.AppManagerActivity;

/**
 * App info dialog, "Share": shares the app's store link.
 */
public class ShareAppClickListener implements View.OnClickListener {
    public final AppManagerActivity.AppInfoDialog dialog;
    public final AppManagerActivity activity;
    public final String packageName;

    public ShareAppClickListener(AppManagerActivity.AppInfoDialog dialog, AppManagerActivity activity, String packageName) {
        this.dialog = dialog;
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View view) {
        dialog.dismissSafely(activity);
        activity.shareText("https://play.google.com/store/apps/details?id=" + packageName);
    }
}
