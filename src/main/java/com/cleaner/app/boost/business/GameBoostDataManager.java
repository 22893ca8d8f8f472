package com.cleaner.app.boost.business;

import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import app.boost.db.BoostDatabase;
import app.boost.model.AppInfoItem;
import app.boost.model.MemoryInfo;
import f.clean.boost.gameboost.config.GameBoostPrefs;

/**
 * The game boost's data: the games the user added (table game_boost_app of the boost database), and the
 * device's memory figures.
 */
public class GameBoostDataManager {
    public static GameBoostDataManager instance;

    public final Context context;
    public final PackageManager packageManager;
    public final BoostDatabase databaseHelper;
    /**
     * The games as last read from the database; null once they change.
     */
    public volatile List<AppInfoItem> cachedApps;

    public static GameBoostDataManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            synchronized (GameBoostDataManager.class) {
                if (instance == null || instance.context != appContext) {
                    instance = new GameBoostDataManager(appContext);
                }
            }
        }
        return instance;
    }

    public GameBoostDataManager(Context context) {
        this.context = context;
        this.packageManager = context.getPackageManager();
        this.databaseHelper = new BoostDatabase(context);
    }

    /**
     * @return a new list of the games, newest first
     */
    public List<AppInfoItem> getWhitelist() {
        List<AppInfoItem> apps = cachedApps;
        if (apps == null) {
            apps = new ArrayList<>();
            try (Cursor cursor = databaseHelper.dataHelper.getReadableDatabase().query("game_boost_app",
                    new String[]{"package_name"}, null, null, null, null, "timestamp DESC")) {
                while (cursor.moveToNext()) {
                    apps.add(new AppInfoItem(cursor.getString(0)));
                }
            }
            cachedApps = apps;
        }
        return new ArrayList<>(apps);
    }

    /**
     * Adds the installed games to the game list, once.
     *
     * @return how many games were added
     */
    public int initGames() {
        int added = 0;
        for (ApplicationInfo applicationInfo : packageManager.getInstalledApplications(0)) {
            boolean isGame = applicationInfo.category == ApplicationInfo.CATEGORY_GAME
                    || (applicationInfo.flags & ApplicationInfo.FLAG_IS_GAME) != 0;
            if (!isGame || applicationInfo.packageName.equals(context.getPackageName())) {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put("package_name", applicationInfo.packageName);
            values.put("timestamp", System.currentTimeMillis());
            if (databaseHelper.dataHelper.getWritableDatabase().insertWithOnConflict("game_boost_app", null, values,
                    SQLiteDatabase.CONFLICT_IGNORE) != -1) {
                added++;
            }
        }
        cachedApps = null;
        GameBoostPrefs.getEditor(context).putBoolean("should_init_games", false).apply();
        return added;
    }

    public MemoryInfo getMemoryInfo() {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return new MemoryInfo(memoryInfo.totalMem, memoryInfo.availMem);
    }
}
