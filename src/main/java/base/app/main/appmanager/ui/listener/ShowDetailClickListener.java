package base.app.main.appmanager.ui.listener;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.alsato.boost.appmanager.ui.activity.AppManagerActivity;

/**
 * App info dialog, "Details": opens the system's page of the app.
 */
public class ShowDetailClickListener implements View.OnClickListener {
    public final AppManagerActivity.AppInfoDialog dialog;
    public final AppManagerActivity activity;
    public final String packageName;

    public ShowDetailClickListener(AppManagerActivity.AppInfoDialog dialog, AppManagerActivity activity, String packageName) {
        this.dialog = dialog;
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View view) {
        dialog.dismissSafely(activity);
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName)));
    }
}
