package app.cleaner.core.notificationclean.business;

import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.cleaner.core.notificationclean.db.NotificationDatabaseHelper;
import app.cleaner.core.notificationclean.model.AppConfig;
import app.cleaner.core.notificationclean.model.JunkNotificationItem;
import app.cleaner.core.notificationclean.model.event.JunkNotificationCleanAllEvent;
import app.cleaner.core.notificationclean.model.event.JunkNotificationCleanEvent;
import app.cleaner.core.notificationclean.model.event.JunkNotificationDisabledEvent;
import app.cleaner.core.notificationclean.model.event.JunkNotificationEnabledEvent;

/**
 * The notification cleaner's state: whether it is on, which apps it cleans, the kept junk notifications
 * and the content intents of those notifications.
 */
public class NotificationCacheManager {
    private static volatile NotificationCacheManager instance;

    public final Context context;
    public final Map<String, PendingIntent> pendingIntentMap = new ConcurrentHashMap<>();

    private NotificationCacheManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static NotificationCacheManager getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationCacheManager.class) {
                if (instance == null) {
                    instance = new NotificationCacheManager(context);
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(NotificationCleanPrefs.NAME, Context.MODE_PRIVATE);
    }

    private SQLiteDatabase database() {
        return NotificationDatabaseHelper.getInstance(context).getWritableDatabase();
    }

    public boolean isEnabled() {
        return prefs().getBoolean("notification_clean_enabled", false);
    }

    public boolean isNotificationCleanEnabled() {
        return isEnabled();
    }

    public void setEnabled(boolean enabled) {
        NotificationCleanPrefs.setNotificationCleanEnabled(context, enabled);
        EventBus.getDefault().post(enabled ? new JunkNotificationEnabledEvent() : new JunkNotificationDisabledEvent());
    }

    public void clearShouldJumpNotificationList() {
        NotificationCleanPrefs.setShouldJumpNotificationList(context, false);
    }

    public AppConfig getAppConfig(String packageName) {
        Cursor cursor = database().query(NotificationDatabaseHelper.TABLE_CONFIG, new String[]{"intercept_type"},
                "package_name=?", new String[]{packageName}, null, null, null);
        try {
            return new AppConfig(packageName, cursor.moveToFirst() ? cursor.getInt(0) : 0);
        } finally {
            cursor.close();
        }
    }

    /**
     * Marks the notifications of an app as junk (intercepted) or not.
     */
    public void setAppIntercepted(String packageName, boolean intercept) {
        ContentValues values = new ContentValues();
        values.put("package_name", packageName);
        values.put("intercept_type", intercept ? 1 : 0);
        database().insertWithOnConflict(NotificationDatabaseHelper.TABLE_CONFIG, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public int getJunkNotificationCount() {
        return (int) DatabaseUtils.queryNumEntries(database(), NotificationDatabaseHelper.TABLE_JUNK);
    }

    public boolean hasCachedNotifications() {
        return getJunkNotificationCount() > 0;
    }

    /**
     * The kept junk notifications, newest first.
     */
    public Cursor queryJunkNotifications() {
        return database().query(NotificationDatabaseHelper.TABLE_JUNK, null, null, null, null, null, "post_time DESC, _id DESC");
    }

    public List<JunkNotificationItem> getJunkNotifications() {
        List<JunkNotificationItem> items = new ArrayList<>();
        Cursor cursor = queryJunkNotifications();
        try {
            while (cursor.moveToNext()) {
                JunkNotificationItem item = new JunkNotificationItem();
                item.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                item.packageName = cursor.getString(cursor.getColumnIndexOrThrow("package_name"));
                item.notificationId = cursor.getInt(cursor.getColumnIndexOrThrow("notification_id"));
                item.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                item.text = cursor.getString(cursor.getColumnIndexOrThrow("text"));
                item.postTime = cursor.getLong(cursor.getColumnIndexOrThrow("post_time"));
                items.add(item);
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    public boolean deleteJunkNotification(long id) {
        pendingIntentMap.remove(String.valueOf(id));
        boolean deleted = database().delete(NotificationDatabaseHelper.TABLE_JUNK, "_id=?", new String[]{String.valueOf(id)}) > 0;
        if (deleted) {
            EventBus.getDefault().post(new JunkNotificationCleanEvent());
        }
        return deleted;
    }

    public void cleanAllJunkNotifications() {
        pendingIntentMap.clear();
        database().delete(NotificationDatabaseHelper.TABLE_JUNK, null, null);
        EventBus.getDefault().post(new JunkNotificationCleanAllEvent());
    }
}
