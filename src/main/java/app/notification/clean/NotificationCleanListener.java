/*
 * Intercepts posted notifications that can be cleared, are not foreground-service notifications,
 * and whose app is set to be intercepted. It records each one, cancels it, and shows one
 * foreground summary notification with app icons and a count. Work is split between two handlers:
 * the worker thread runs shouldIntercept and loads the summary into the volatile summary field,
 * and the main-thread handler cancels the original and rebuilds the summary notification from that
 * field. onCreate must run before any other callback, because it creates both handlers, the
 * RemoteViews and the cache. EventBus events trigger a summary reload or remove the summary
 * notification.
 */
package app.notification.clean;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.alsato.boost.main.ui.activity.LandingActivity;
import com.alsato.boost.main.ui.activity.NotificationEmptyActivity;
import com.alsato.boost.notificationclean.ui.activity.NotificationCleanMainActivity;

import app.cleaner.core.common.ProFeatureHelper;
import app.cleaner.core.common.util.lang.helper.CommonUtils;
import app.cleaner.core.main.listener.BaseNotificationListener;
import app.cleaner.core.notificationclean.business.NotificationCacheManager;
import app.cleaner.core.notificationclean.business.NotificationSummaryLoader;
import app.cleaner.core.notificationclean.business.intercept.NotificationCleanLog;
import app.cleaner.core.notificationclean.db.NotificationDatabaseHelper;
import app.cleaner.core.notificationclean.db.NotificationConfigCursor;
import app.cleaner.core.notificationclean.business.NotificationCleanPrefs;
import app.cleaner.core.notificationclean.model.JunkNotificationItem;
import app.cleaner.core.notificationclean.model.JunkNotificationSummary;
import app.cleaner.core.notificationclean.model.event.JunkNotificationCleanAllEvent;
import app.cleaner.core.notificationclean.model.event.JunkNotificationCleanEvent;
import app.cleaner.core.notificationclean.model.event.JunkNotificationCleanedEvent;
import app.cleaner.core.notificationclean.model.event.JunkNotificationDisabledEvent;
import app.cleaner.core.notificationclean.model.event.JunkNotificationEnabledEvent;
import com.welvelix.common.CrashReporter;
import com.welvelix.common.Logger2;
import app.report.ConfigProvider;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotificationCleanListener extends BaseNotificationListener {
    public static final Logger2 LOG = new Logger2("NotificationCleanListener");

    /**
     * Both handlers use the same message codes; each handler takes its own step for a given code,
     * and the worker passes the code on to the main handler.
     */
    private static final int WHAT_INTERCEPT_NOTIFICATION = 1;
    private static final int WHAT_LOAD_HISTORY_NOTIFICATION = 2;
    private static final int WHAT_LOAD_SUMMARY_NOTIFICATION = 3;
    private static final String CHANNEL_ID_NOTIFICATION_CLEAN = "notification_clean";
    private static final String NOTIFICATION_CLEAN_FEATURE_ACTION = "action_jump_feature_page_notification_clean";

    public NotificationListenerService listenerService;
    public Handler workerHandler;
    public Handler mainHandler;

    /**
     * Static count taken from the last loaded summary; onNotificationPosted stops queueing new
     * notifications once it reaches 500.
     */
    public static int notificationCount = 0;
    public List<JunkNotificationItem> junkNotifications;
    /**
     * Volatile because the worker thread writes it and the main thread reads it in
     * updateSummaryNotification.
     */
    public volatile JunkNotificationSummary summary;
    public RemoteViews remoteViews;

    public NotificationCacheManager notificationCache;

    /**
     * Runs on the HandlerThread created in onCreate, so interception checks and summary loading
     * stay off the main thread.
     */
    public final Handler.Callback workerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_INTERCEPT_NOTIFICATION:
                    StatusBarNotification sbn = (StatusBarNotification) msg.obj;
                    // shouldIntercept records the item before the summary is loaded, so the new
                    // summary already includes it; the original notification is then passed to the
                    // main handler to be cancelled.
                    if (shouldIntercept(NotificationCleanListener.this, sbn)) {
                        summary = NotificationSummaryLoader.loadSummary(listenerService);
                        mainHandler.obtainMessage(msg.what, msg.obj).sendToTarget();
                    }
                    break;
                case WHAT_LOAD_HISTORY_NOTIFICATION:
                    try {
                        StatusBarNotification[] activeSbns = listenerService.getActiveNotifications();
                        // With no active notifications, no summary is loaded and no main message
                        // is sent, so an existing summary notification is left as it is.
                        if (activeSbns != null && activeSbns.length > 0) {
                            for (StatusBarNotification activeSbn : activeSbns) {
                                if (shouldIntercept(NotificationCleanListener.this, activeSbn)) {
                                    // Each matching notification gets its own cancel message. Each
                                    // of these also refreshes the summary notification with
                                    // whatever summary is current at that moment; the final
                                    // history message follows the fresh load below.
                                    mainHandler.obtainMessage(WHAT_INTERCEPT_NOTIFICATION, activeSbn).sendToTarget();
                                }
                            }
                            summary = NotificationSummaryLoader.loadSummary(listenerService);
                            mainHandler.obtainMessage(WHAT_LOAD_HISTORY_NOTIFICATION).sendToTarget();
                        }
                    } catch (Exception e) {
                        // Failures are only logged, and the summary is not refreshed for this
                        // pass.
                        LOG.error("Failed to get active notifications, e: ", e);
                    }
                    break;
                case WHAT_LOAD_SUMMARY_NOTIFICATION:
                    summary = NotificationSummaryLoader.loadSummary(listenerService);
                    mainHandler.obtainMessage(WHAT_LOAD_SUMMARY_NOTIFICATION).sendToTarget();
                    break;
            }
            // Returning true tells Handler the message is handled, so its own handleMessage is not
            // called.
            return true;
        }
    };

    // Runs on the main thread: cancels intercepted notifications and refreshes the summary notification
    private class MainHandlerCallback implements Handler.Callback {

        MainHandlerCallback(NotificationCleanListener notificationCleanListener) {
        }

        @Override
        public boolean handleMessage(Message msg) {
            // Runs on the main looper, which posts the foreground notification and cancels the
            // intercepted one.
            switch (msg.what) {
                case WHAT_INTERCEPT_NOTIFICATION:
                    cancelJunkNotification((StatusBarNotification) msg.obj);
                    updateSummaryNotification();
                    break;
                case WHAT_LOAD_HISTORY_NOTIFICATION:
                    updateSummaryNotification();
                    break;
                case WHAT_LOAD_SUMMARY_NOTIFICATION:
                    updateSummaryNotification();
                    break;
            }
            return true;
        }
    }

    public final Handler.Callback mainCallback = new MainHandlerCallback(this);

    @Override
    public void onNotificationPosted(NotificationListenerService service, StatusBarNotification sbn) {
        // Both the enabled flag and the 500 cap are checked before any work is queued; beyond the
        // cap, notifications pass through untouched.
        if (NotificationCacheManager.getInstance(listenerService).isNotificationCleanEnabled() && notificationCount < 500) {
            workerHandler.obtainMessage(WHAT_INTERCEPT_NOTIFICATION, sbn).sendToTarget();
        }
    }

    /**
     * Removals are ignored; the summary is refreshed only through the events and messages above.
     */
    @Override
    public void onNotificationRemoved(NotificationListenerService service, StatusBarNotification sbn) {
    }

    @Override
    public void onListenerConnected(NotificationListenerService service) {
        LOG.debug("==> onListenerConnected");

        // Check if should jump to notification list page
        SharedPreferences sp = service.getSharedPreferences("notification_clean", Context.MODE_PRIVATE);
        // This is a one-shot flag: it is cleared before the activity starts, so the next
        // connection does not open the list again.
        boolean shouldJump = sp != null && sp.getBoolean("should_jump_notification_list", false);
        if (shouldJump) {
            NotificationCacheManager.getInstance(service).clearShouldJumpNotificationList();
            NotificationCleanMainActivity.start(service);
        }

        NotificationCleanPrefs.setListenerRebindRequired(service, false);
        if (NotificationCacheManager.getInstance(service).isNotificationCleanEnabled()) {
            // Replays the notifications that were already showing before the listener connected,
            // so they are cleaned too.
            workerHandler.obtainMessage(WHAT_LOAD_HISTORY_NOTIFICATION).sendToTarget();
        }

        // EventBus throws if an object registers twice, and connection can happen more than once,
        // so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onListenerDisconnected(NotificationListenerService service) {
        LOG.debug("==> onListenerDisconnected");
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Records that the listener is disconnected and removes the summary notification, because
        // this listener can no longer cancel anything.
        NotificationCleanPrefs.setListenerDisconnected(service, true);
        stopForegroundNotification();
    }

    @Override
    public void onCreate(NotificationListenerService listenerService) {
        this.listenerService = listenerService;
        LOG.debug("==> onCreate");

        // The worker thread is started here and shared by all interception and summary loads
        // through workerHandler.
        HandlerThread thread = new HandlerThread("WorkerThread");
        thread.start();

        workerHandler = new Handler(thread.getLooper(), workerCallback);
        mainHandler = new Handler(Looper.getMainLooper(), mainCallback);
        junkNotifications = new ArrayList<>();
        notificationCount = 0;

        // A single RemoteViews instance is reused and changed on each summary update.
        remoteViews = new RemoteViews(this.listenerService.getPackageName(), R.layout.service_notification_clean);

        notificationCache = NotificationCacheManager.getInstance(this.listenerService);

        // Notification channels exist only from Android O. The channel's sound and vibration are
        // turned off so that reposting the summary stays silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) this.listenerService.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                NotificationChannel cleanChannel = new NotificationChannel(CHANNEL_ID_NOTIFICATION_CLEAN,
                        listenerService.getString(R.string.channel_name_notification_clean),
                        NotificationManager.IMPORTANCE_DEFAULT);
                cleanChannel.setSound(null, null);
                cleanChannel.enableVibration(false);
                notificationManager.createNotificationChannel(cleanChannel);
            }
        }
    }

    @Override
    public void onDestroy(NotificationListenerService service) {
        LOG.debug("==> onDestroy");
        stopForegroundNotification();
        NotificationCleanPrefs.setListenerDisconnected(service, true);
    }

    /**
     * Cancels by key so the exact posted instance is removed. A SecurityException, for example
     * when the listener is not connected, is logged and not rethrown.
     */
    public final void cancelJunkNotification(StatusBarNotification sbn) {
        try {
            listenerService.cancelNotification(sbn.getKey());
        } catch (SecurityException e) {
            LOG.error("Failed to cancel notification " + sbn.getId(), e);
        }
    }

    /**
     * Called only on the main thread. It does nothing while no summary has been loaded yet.
     */
    public final void updateSummaryNotification() {
        LOG.debug("load junk notifications summary to update notification");

        if (summary != null) {
            notificationCount = summary.count;
            junkNotifications = summary.junkNotifications;

            List<Bitmap> largeIcons = summary.appIcons;
            // If the icon list is null, the image views keep their previous bitmaps.
            if (largeIcons != null) {
                try {
                    // Up to three icons are shown, and the fourth slot shows a "more" image when
                    // there are four or more. With 5 icons, for example, the first three slots get
                    // bitmaps 0 to 2 and slot 4 gets the drawable; with 2 icons, slots 3 and 4 are
                    // cleared.
                    remoteViews.setImageViewBitmap(R.id.iv_icon_1, largeIcons.size() >= 1 ? largeIcons.get(0) : null);
                    remoteViews.setImageViewBitmap(R.id.iv_icon_2, largeIcons.size() >= 2 ? largeIcons.get(1) : null);
                    remoteViews.setImageViewBitmap(R.id.iv_icon_3, largeIcons.size() >= 3 ? largeIcons.get(2) : null);
                    if (largeIcons.size() >= 4) {
                        remoteViews.setImageViewResource(R.id.iv_icon_4, R.drawable.img_noti_clean_notification_more);
                    } else {
                        remoteViews.setImageViewBitmap(R.id.iv_icon_4, null);
                    }
                } catch (Exception e) {
                    LOG.error(null, e);
                }
            }

            // When no junk items remain, the foreground summary notification is removed instead of
            // being updated.
            if (CommonUtils.isEmpty(junkNotifications)) {
                stopForegroundNotification();
            } else {
                remoteViews.setImageViewResource(R.id.iv_logo, R.drawable.img_noti_clean_logo);
                remoteViews.setTextColor(R.id.tv_desc, ContextCompat.getColor(listenerService, R.color.th_dialog_title_text));
                remoteViews.setTextViewText(R.id.tv_desc, listenerService.getString(R.string.desc_noti_title));
                // ARGB colour value with full alpha.
                remoteViews.setTextColor(R.id.tv_count, 0xFFFA7055);
                remoteViews.setTextViewText(R.id.tv_count,
                        String.valueOf(notificationCount));

                Intent resultIntent = new Intent(listenerService, LandingActivity.class);
                resultIntent.setAction(NOTIFICATION_CLEAN_FEATURE_ACTION);

                try {
                    // FLAG_UPDATE_CURRENT with the fixed request code 401 keeps reusing one
                    // PendingIntent, and FLAG_IMMUTABLE is added from API M, where it exists.
                    int flags = PendingIntent.FLAG_UPDATE_CURRENT;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        flags |= PendingIntent.FLAG_IMMUTABLE;
                    }
                    PendingIntent resultPendingIntent = PendingIntent.getActivity(listenerService, 401, resultIntent, flags);
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(listenerService, CHANNEL_ID_NOTIFICATION_CLEAN);
                    remoteViews.setOnClickPendingIntent(R.id.btn_noti_clean, resultPendingIntent);
                    builder
                            .setCustomContentView(remoteViews)
                            .setSmallIcon(R.drawable.ic_notification_clean_small)
                            .setContentIntent(resultPendingIntent)
                            .setWhen(System.currentTimeMillis())
                            .setSound(null)
                            .setPriority(Notification.PRIORITY_MAX)
                            .setWhen(System.currentTimeMillis());
                    if (ProFeatureHelper.isFullScreenIntentEnabled()) {
                        Intent fullScreenIntent = new Intent(listenerService, NotificationEmptyActivity.class);
                        // A random request code makes a separate PendingIntent on each update
                        // instead of reusing the earlier one.
                        PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(listenerService, new Random().nextInt(), fullScreenIntent, flags);
                        builder.setFullScreenIntent(fullScreenPendingIntent, true);
                    }
                    if (ConfigProvider.isCustomHeadsUpViewEnabled()) {
                        builder.setCustomHeadsUpContentView(remoteViews);
                    }
                    // The fixed id makes each update replace the same notification while keeping
                    // the service in the foreground.
                    listenerService.startForeground(180725, builder.build());
                } catch (Exception e) {
                    // Any failure while building or posting the notification is reported and
                    // swallowed, so the main handler keeps running.
                    CrashReporter.getInstance().recordException(e);
                }
            }
        }
    }

    public final void stopForegroundNotification() {
        // Passing true also removes the summary notification.
        listenerService.stopForeground(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationCleanComplete(JunkNotificationCleanEvent event) {
        LOG.debug("Receive Notification MireRia Event");
        workerHandler.obtainMessage(WHAT_LOAD_SUMMARY_NOTIFICATION).sendToTarget();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationCleanAllComplete(JunkNotificationCleanAllEvent event) {
        LOG.debug("Receive Notification MireRia All Event");
        workerHandler.obtainMessage(WHAT_LOAD_SUMMARY_NOTIFICATION).sendToTarget();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationCleanDisabled(JunkNotificationDisabledEvent event) {
        // Disabling removes the summary notification at once, without waiting for a summary
        // reload.
        LOG.debug("Receive Disabled Event");
        stopForegroundNotification();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationCleanEnabled(JunkNotificationEnabledEvent event) {
        LOG.debug("Receive Enabled Event");
        // Enabling replays the currently active notifications, in the same way as on connection.
        workerHandler.obtainMessage(WHAT_LOAD_HISTORY_NOTIFICATION).sendToTarget();
    }

    /**
     * Determine whether current notification should be intercepted, and record it if so.
     *
     * @param listener the listener that received the notification
     * @param sbn notification
     * @return true if this notification is clearable, doesn't have
     *         {@link android.app.Notification#FLAG_FOREGROUND_SERVICE} flag and its app is
     *         configured to be intercepted.
     */
    public static boolean shouldIntercept(NotificationCleanListener listener, StatusBarNotification sbn) {
        // Called on the worker thread. It decides by the per-app setting and, when it returns
        // true, also records the item as a side effect.
        boolean shouldIntercept;
        Context context = listener.listenerService;
        Notification postedNotification = sbn.getNotification();

        // Unclearable notifications and those carrying FLAG_FOREGROUND_SERVICE are never
        // intercepted, whatever the app's setting.
        if (sbn.isClearable() && postedNotification != null
                && (postedNotification.flags & Notification.FLAG_FOREGROUND_SERVICE) != Notification.FLAG_FOREGROUND_SERVICE) {
            String packageName = sbn.getPackageName();
            SQLiteOpenHelper helper = NotificationDatabaseHelper.getInstance(context);
            context.getApplicationContext();
            NotificationConfigCursor configCursor = null;
            try {
                Cursor cursor = helper.getReadableDatabase()
                        .query("notification_clean_config", null, "package_name=?",
                                new String[]{packageName}, null, null, null, null);
                configCursor = new NotificationConfigCursor(cursor);
                // With no row for the package, the decision falls back to the cached app config,
                // where interceptType 1 means intercept.
                if (!configCursor.moveToFirst()) {
                    NotificationCleanLog.logger.debug("No info in db");
                    shouldIntercept = NotificationCacheManager.getInstance(context).getAppConfig(packageName).interceptType == 1;
                } else if (configCursor.cursor.getInt(configCursor.interceptTypeColumnIndex) == 1) {
                    NotificationCleanLog.logger.debug("Intercept due to InterceptType: 1 in db");
                    shouldIntercept = true;
                } else {
                    NotificationCleanLog.logger.debug("No Intercept due to InterceptType: 0 in db");
                    shouldIntercept = false;
                }
            } finally {
                // The cursor is closed even if the query or read throws; the exception still
                // reaches the caller.
                if (configCursor != null) {
                    configCursor.close();
                }
            }
        } else {
            NotificationCleanLog.logger.debug("No intercept due to unclearable or foreground");
            shouldIntercept = false;
        }

        if (shouldIntercept) {
            LOG.debug("Intercepting this Notification " + sbn.getPackageName());
            try {
                Notification notification = sbn.getNotification();
                String pkgName = sbn.getPackageName();
                // Title and text come from the notification extras. A missing or empty title is
                // replaced with a default string so the record always has one.
                CharSequence title = notification.extras.getCharSequence(Notification.EXTRA_TITLE);
                String strTitle = title == null ? null : title.toString();
                CharSequence text = notification.extras.getCharSequence(Notification.EXTRA_TEXT);
                String strText = text == null ? null : text.toString();
                int id = sbn.getId();
                PendingIntent contentIntent = notification.contentIntent;
                long postTime = sbn.getPostTime();
                if (TextUtils.isEmpty(strTitle)) {
                    strTitle = listener.listenerService.getString(R.string.desc_default_noti_title);
                }

                // Record the intercepted notification
                int newNotificationId = NotificationCleanLog.insertJunkNotification(listener.listenerService, pkgName, id, strTitle, strText, postTime);
                LOG.debug("New Notification Id: " + newNotificationId);

                // Save pendingIntent to cache
                if (contentIntent != null) {
                    NotificationCacheManager cache = listener.notificationCache;
                    String key = String.valueOf(newNotificationId);
                    // Stores the original content intent under the new record's id, so the app's
                    // own action can still be started after the notification is cancelled.
                    cache.pendingIntentMap.remove(key);
                    cache.pendingIntentMap.put(key, contentIntent);
                }

                // Announce that a new notification was intercepted
                EventBus.getDefault().post(new JunkNotificationCleanedEvent());
            } catch (Exception e) {
                // A failure while recording is only logged, and the method still returns true, so
                // the notification is cancelled anyway.
                LOG.error(null, e);
            }
        }

        return shouldIntercept;
    }

}
