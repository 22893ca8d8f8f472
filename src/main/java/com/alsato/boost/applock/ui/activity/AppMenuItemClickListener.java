package com.alsato.boost.applock.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.alsato.boost.applock.business.AppLockManager;
import com.alsato.boost.applock.model.AppInfo;
import com.alsato.boost.applock.service.AppLockMonitorService;

import org.greenrobot.eventbus.EventBus;

import app.file.util.ServiceStarter;
import lib.cleaner.app.applock.model.RemoveAppLockEvent;

/**
 * The menu of a locked app: stop locking it, or open it without being asked for the password.
 */
public class AppMenuItemClickListener implements DialogInterface.OnClickListener {

    public final AppLockMainActivity.AppMenuDialogFragment fragment;
    public final String packageName;
    public final AppInfo appInfo;

    public AppMenuItemClickListener(AppLockMainActivity.AppMenuDialogFragment fragment, String packageName, AppInfo appInfo) {
        this.fragment = fragment;
        this.packageName = packageName;
        this.appInfo = appInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        if (which == 0) {
            AppLockManager.getInstance(context).cancelLock(packageName);
            EventBus.getDefault().post(new RemoveAppLockEvent(packageName));
        } else if (which == 1) {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntent != null) {
                Intent skipIntent = new Intent(context, AppLockMonitorService.class);
                skipIntent.setAction(AppLockMonitorService.INTENT_ACTION_SKIP_PACKAGE);
                skipIntent.putExtra(AppLockMonitorService.EXTRA_SKIP_PACKAGE_NAME, packageName);
                ServiceStarter.getInstance(context).start(skipIntent, false, null);
                context.startActivity(launchIntent);
            }
        }
        fragment.dismissAllowingStateLoss();
    }
}
