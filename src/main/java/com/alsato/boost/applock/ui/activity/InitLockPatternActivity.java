/*
 * Completes first-run setup once the user has drawn a new lock pattern. The pattern and the apps
 * picked earlier are written by a background task, then AppLock is switched on and its main screen
 * opened. onCreate takes the selected apps from CallbackRegistry under a fixed key,
 * saveLockPattern starts SaveLockPatternTask, and the task reports back through saveCallback.
 * onDestroy detaches the callback and cancels the task, so a late result cannot open a screen from
 * a destroyed activity.
 */
package com.alsato.boost.applock.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alsato.boost.applock.business.AppLockManager;
import app.cleaner.main.lock.business.LockSecurity;
import app.cleaner.main.lock.config.AppLockPrefs;
import com.alsato.boost.applock.model.AppInfo;
import com.welvelix.common.TaskExecutor;
import app.file.util.CallbackRegistry;
import app.task.BaseTask;

import java.util.ArrayList;
import java.util.Set;

public class InitLockPatternActivity extends ChooseLockPatternActivity {

    public static final int PLACEHOLDER_INT = 0;

    public Set<AppInfo> selectedApps;
    public SaveLockPatternTask saveTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Unchecked cast of whatever was registered under this key; a null result is allowed, as
        // the task then skips saving apps.
        selectedApps = (Set<AppInfo>) CallbackRegistry.getInstance()
                .take("init_applock_pattern://selected_apps");
    }

    @Override
    public void saveLockPattern(String pattern) {
        saveTask = new SaveLockPatternTask(this, pattern, selectedApps);
        // The callback is assigned before execute so that onPrepare and onResult can reach it.
        saveTask.callback = saveCallback;
        TaskExecutor.execute(saveTask, new Void[0]);
    }

    @Override
    public void onDestroy() {
        if (saveTask != null) {
            // Cleared before cancel, so even if the task still delivers a result, the null checks
            // in onPrepare and onResult keep it from reaching this activity.
            saveTask.callback = null;
            saveTask.cancel(true);
            saveTask = null;
        }
        super.onDestroy();

    }

    public final SaveLockPatternTask.SaveLockPatternCallback saveCallback
            = new SaveLockPatternTask.SaveLockPatternCallback() {
        @Override
        public void onBeforeSave() {
        }

        @Override
        public void onPatternSaved() {
            // AppLock is enabled and refreshed before the main screen is opened, so that screen
            // starts with it on.
            AppLockManager.getInstance(InitLockPatternActivity.this).setEnabled(true);
            AppLockManager.getInstance(InitLockPatternActivity.this).refresh();
            Intent intent = new Intent(InitLockPatternActivity.this, AppLockMainActivity.class);
            startActivity(intent);
            finish();
        }
    };

    public static class SaveLockPatternTask extends BaseTask<Void, Void, Void> {

        @SuppressLint("StaticFieldLeak")
        public Context context;
        public String pattern;
        public Set<AppInfo> lockedApps;
        public SaveLockPatternCallback callback;

        public SaveLockPatternTask(Context context,
                                   String pattern,
                                   Set<AppInfo> lockedApps) {
            // Only the application context is kept, so the task holds no reference to the
            // activity.
            this.context = context.getApplicationContext();
            this.pattern = pattern;
            this.lockedApps = lockedApps;
        }

        @Override
        public Void runInBackground(Void... voids) {

            // Init Lock Pattern
            LockSecurity.savePattern(context, pattern);

            // Save selected apps
            if (lockedApps != null) {
                // Package names are copied out, so two selected apps give a two-element list for
                // saveLockedApps. The pattern-set flag is written only after the pattern and this
                // list.
                ArrayList<String> pkgNames = new ArrayList<>(lockedApps.size());
                for (AppInfo app : lockedApps) {
                    pkgNames.add(app.packageName);
                }
                AppLockManager.getInstance(context).saveLockedApps(pkgNames);
            }

            // Mark pattern has been set
            AppLockPrefs.setPatternSet(context, true);

            return null;
        }

        @Override
        public void onPrepare() {
            if (callback != null) {
                callback.onBeforeSave();
            }
        }

        @Override
        public void onResult(Void aVoid) {
            if (callback != null) {
                callback.onPatternSaved();
            }
        }

        /**
         * Implemented by saveCallback; onBeforeSave is called from onPrepare and onPatternSaved
         * from onResult.
         */
        public interface SaveLockPatternCallback {
            void onBeforeSave();

            void onPatternSaved();
        }
    }
}
