/*
 * Explains that break-in alerts need the camera and offers a button to enable them. A permission
 * helper is started on create and released on destroy. Once permission is granted, the static
 * callback turns break-in alerts on, records that this guide was shown and replaces this screen
 * with the alert list.
 */
package com.alsato.boost.applock.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.welvelix.common.ui.view.TitleBar;

import lib.app.core.applock.config.LockConfigManager;
import lib.app.core.applock.config.LockPreferences;
import lib.app.core.applock.ui.activity.BaseAppLockActivity;
import lib.app.core.applock.ui.activity.EnableClickListener;
import lib.app.core.applock.ui.activity.PermissionBackListener;
import lib.base.common.permission.guide.FileGuardManager;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class BreakInAlertPermissionGuideActivity extends BaseAppLockActivity {

    /**
     * The camera is the only permission listed for this feature.
     */
    public String[] requiredPermissions = new String[]{Manifest.permission.CAMERA};

    public FileGuardManager permissionHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_disguise_lock_permission_guide);
        permissionHelper = new FileGuardManager(this, R.string.title_break_in_alerts);
        // Started here and released in onDestroy, so the helper's lifetime matches the activity.
        permissionHelper.start();

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setLeftButton(new PermissionBackListener(this));
        configure.setTitleText(TitleBar.TitleMode.View, titleBar.getContext().getString(R.string.title_break_in_alerts));
        configure.build();

        findViewById(R.id.btn_enable).setOnClickListener(new EnableClickListener(this));
    }

    @Override
    public void onDestroy() {
        permissionHelper.release();

        super.onDestroy();
    }

    /**
     * Static so outside listeners can call it with the activity. If no editor is returned, the
     * shown flag is not saved, but alerts are still enabled and the list still opens.
     */
    public static void onPermissionGranted(BreakInAlertPermissionGuideActivity activity) {
        LockConfigManager.getInstance(activity).setBreakInAlertEnabled(true);
        SharedPreferences.Editor editor = LockPreferences.EditorProvider.getEditor(activity);
        if (editor != null) {
            editor.putBoolean("has_shown_break_in_alert_permission_guide", true);
            editor.apply();
        }

        Intent intent = new Intent(activity, BreakInAlertListActivity.class);
        activity.startActivity(intent);
        // Finishing after starting the list means back from the list does not return to this
        // guide.
        activity.finish();
    }
}
