package com.alsato.boost.gameboost.business;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;

import com.alsato.boost.common.monitor.PackageChangedReceiver;
import com.alsato.boost.common.monitor.TaskQueue;
import com.cleaner.app.boost.business.GameBoostDataManager;

/**
 * A newly installed game joins the game boost list; a removed app leaves it.
 */
public class GameBoostScheduledTask implements TaskQueue.Task {
    @Override
    public void onPackageAdded(Context context, String packageName) {
        GameBoostDataManager manager = GameBoostDataManager.getInstance(context);
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            PackageChangedReceiver.gDebug.w("Added package not found: " + packageName);
            return;
        }
        boolean isGame = applicationInfo.category == ApplicationInfo.CATEGORY_GAME
                || (applicationInfo.flags & ApplicationInfo.FLAG_IS_GAME) != 0;
        if (!isGame) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("package_name", packageName);
        values.put("timestamp", System.currentTimeMillis());
        manager.databaseHelper.dataHelper.getWritableDatabase().insertWithOnConflict("game_boost_app", null, values,
                SQLiteDatabase.CONFLICT_IGNORE);
        manager.cachedApps = null;
    }

    @Override
    public void onPackageRemoved(Context context, String packageName) {
        GameBoostDataManager manager = GameBoostDataManager.getInstance(context);
        if (manager.databaseHelper.dataHelper.getWritableDatabase()
                .delete("game_boost_app", "package_name = ?", new String[]{packageName}) > 0) {
            manager.cachedApps = null;
        }
    }
}
