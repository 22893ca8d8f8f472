package com.alsato.boost.notificationclean.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.alsato.boost.common.ui.activity.BaseActivity;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.cleaner.core.notificationclean.business.NotificationCacheManager;
import app.cleaner.core.notificationclean.business.NotificationCleanPrefs;
import app.cleaner.main.shared.CysaRelNavigator;

/**
 * Asks the user to turn the notification cleaner on, and to give it notification access when it lacks it.
 * It ends with RESULT_OK when the list screen should close (the user left, or went to give access: the list
 * reopens once the listener connects), and RESULT_CANCELED when the cleaner is on and the list can show.
 */
public class NotificationCleanGuideActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_clean_guide);
        findViewById(R.id.btn_enable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enableNotificationClean();
            }
        });
        setResult(RESULT_OK);
    }

    public void enableNotificationClean() {
        NotificationCacheManager.getInstance(this).setEnabled(true);
        if (CysaRelNavigator.hasNotificationAccess(this)) {
            setResult(RESULT_CANCELED);
        } else {
            NotificationCleanPrefs.setShouldJumpNotificationList(this, true);
            try {
                startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                startActivity(new Intent(this, PermissionEnableGuideActivity.class));
            } catch (ActivityNotFoundException e) {
                setResult(RESULT_CANCELED);
            }
        }
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
