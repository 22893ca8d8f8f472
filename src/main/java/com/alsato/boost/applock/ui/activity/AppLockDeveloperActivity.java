/*
 * A developer screen with a single "Reset" item that turns app lock off and wipes its stored
 * state. onCreate builds the title bar and a one-item list whose item id 1 is the id the click
 * listener checks. Reset disables and reloads the lock manager, then clears the lock settings and
 * config. It sets lock type 1 and nulls the password, question and answer. A background thread
 * then empties the locked-app table, and the toast appears right away without waiting for that
 * deletion.
 */
package com.alsato.boost.applock.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.alsato.boost.applock.business.AppLockManager;
import com.alsato.boost.applock.config.AppLockConfig;
import com.alsato.boost.applock.config.AppLockSettings;
import com.alsato.boost.applock.config.ConfigChangeController;
import app.torvetor.IconListItemView;
import app.torvetor.ItemList;
import app.torvetor.TextOperationItemView;
import app.torvetor.TorveTorItemView;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.view.TitleBar;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.List;

public class AppLockDeveloperActivity extends AppLockBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applock_developer);

        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        TitleBar.Configure titleBarConfigure = titleBar.getConfigure();
        titleBarConfigure.setTitleText(TitleBar.TitleMode.View, titleBar.getContext().getString(R.string.title_app_lock));
        titleBarConfigure.setLeftButton(new DeveloperLeftButtonListener(this));
        titleBarConfigure.build();

        List<TorveTorItemView> torveTorItems = new ArrayList<>();
        // Id 1 must match the check in mResetItemClickListener, or the reset never runs.
        TextOperationItemView testResetView = new TextOperationItemView(this, 1, "Reset");
        testResetView.setThinkItemClickListener(mResetItemClickListener);
        torveTorItems.add(testResetView);
        TorveTor newAppListTl = (TorveTor) findViewById(R.id.tl_main);
        newAppListTl.setAdapter(new ItemList(torveTorItems));
    }

    public final IconListItemView.ItemClickListener mResetItemClickListener = new IconListItemView.ItemClickListener() {
        @Override
        public void onItemClick(View itemView, int itemPosition, int itemId) {
            // Clicks on any other item id are ignored.
            if (itemId == 1) {
                AppLockManager.getInstance(AppLockDeveloperActivity.this).setEnabled(false);
                AppLockManager.getInstance(AppLockDeveloperActivity.this).reload();
                AppLockSettings.setLockEnabled(AppLockDeveloperActivity.this, false);
                AppLockConfig appLockConfig = AppLockConfig.get(AppLockDeveloperActivity.this);
                appLockConfig.setEnabled(false);
                appLockConfig.setLockType(1);
                appLockConfig.setPassword(null);
                appLockConfig.setQuestion(null);
                appLockConfig.setQuestionAndAnswer(null, null);
                // The table delete runs on a separate thread so the database write stays off the
                // main thread; the toast below therefore shows before it completes.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        AppLockManager appLockManager = AppLockManager.getInstance(AppLockDeveloperActivity.this);
                        // Remove every locked app; notify listeners only when rows were deleted
                        if (appLockManager.lockedAppDao.dbHelper.getWritableDatabase().delete("locked_app", null, null) > 0) {
                            ConfigChangeController.sendConfigChanged(appLockManager.context, 4);
                        }
                    }
                }).start();
                Toast.makeText(AppLockDeveloperActivity.this, "Cleared!", Toast.LENGTH_SHORT).show();
            }
        }
    };
}
