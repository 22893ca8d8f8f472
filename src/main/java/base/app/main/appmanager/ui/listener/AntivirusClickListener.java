package base.app.main.appmanager.ui.listener;

import android.content.Intent;
import android.view.View;

import com.alsato.boost.antivirus.ui.activity.AntivirusAppsActivity;
import com.alsato.boost.appmanager.ui.activity.AppManagerActivity;

/**
 * App info dialog, "Scan for viruses": opens the antivirus' scan of the app.
 */
public class AntivirusClickListener implements View.OnClickListener {
    public final AppManagerActivity.AppInfoDialog dialog;
    public final AppManagerActivity activity;
    public final String packageName;

    public AntivirusClickListener(AppManagerActivity.AppInfoDialog dialog, AppManagerActivity activity, String packageName) {
        this.dialog = dialog;
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View view) {
        dialog.dismissSafely(activity);
        Intent intent = new Intent(activity, AntivirusAppsActivity.class);
        intent.putExtra("avsa://package_name", packageName);
        activity.startActivity(intent);
    }
}
