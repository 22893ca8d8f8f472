package base.app.main.appmanager.ui.listener;

import android.content.DialogInterface;

import com.alsato.boost.appmanager.ui.activity.AppManagerActivity;

/**
 * App info dialog, "Uninstall": uninstalls this app.
 */
public class UninstallAppClickListener implements DialogInterface.OnClickListener {
    public final AppManagerActivity activity;
    public final String packageName;

    public UninstallAppClickListener(AppManagerActivity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.uninstallPackage(packageName);
    }
}
