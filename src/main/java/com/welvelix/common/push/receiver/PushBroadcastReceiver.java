/*
 * Handles three push actions in one receiver: a received push is rebroadcast inside the app under
 * the action named in its JSON payload and, when the payload has a title or alert, shown as a
 * notification. Tapping that notification broadcasts the OPEN action back here, which launches a
 * URI or the launcher activity, and dismissing it broadcasts DELETE. The JSON travels as the
 * string extra com.welvelix.push.Data and is copied through each hop with all other extras. The
 * app label and icon are cached in AppInfoCache under its lock.
 */
package com.welvelix.common.push.receiver;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.welvelix.common.Logger;
import com.welvelix.common.push.AppInfoCache;
import com.welvelix.common.push.PushNotifier;

import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class PushBroadcastReceiver extends BroadcastReceiver {
    public static final Logger logger;

    static {
        String s = PushBroadcastReceiver.class.getSimpleName();
        logger = new Logger(s);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // A missing action, or one outside the three push actions, is ignored.
        String action = intent.getAction();
        if (action != null) {
            switch (action) {
                case "com.welvelix.push.intent.RECEIVE":
                    handleReceivedPush(context, intent);
                    return;
                case "com.welvelix.push.intent.OPEN":
                    handleOpenIntent(context, intent);
                    return;
                case "com.welvelix.push.intent.DELETE":
                    handleDeleteIntent(context, intent);
                    return;
                default:
            }
        }
    }

    /**
     * Resolves the launcher activity from the package manager's launch intent and loads its class
     * by name; returns null when the package has no launch intent or the class cannot be loaded.
     */
    public Class getLaunchActivityClass(Context context) {
        String packageName = context.getPackageName();
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent == null) {
            return null;
        }

        String activityClassName = launchIntent.getComponent().getClassName();
        Class activityClass = null;
        try {
            activityClass = Class.forName(activityClassName);
        } catch (ClassNotFoundException e) {
            logger.error("getActivity : " + e.getMessage(), null);
        }
        return activityClass;
    }

    public void handleReceivedPush(Context context, Intent intent) {
        String pushData = intent.getStringExtra("com.welvelix.push.Data");
        if (pushData == null) {
            logger.error("PushBroadcastReceiver : Can not get push data from intent.", null);
            return;
        }

        logger.info("PushBroadcastReceiver : Received push data: " + pushData);

        // A parse failure leaves the object null, which leaves action null and skips the internal
        // rebroadcast.
        JSONObject pushJsonObject;
        try {
            pushJsonObject = new JSONObject(pushData);
        } catch (JSONException e) {
            logger.error("PushBroadcastReceiver : Unexpected JSONException when receiving push data: ", e);
            pushJsonObject = null;
        }

        String action = null;
        if (pushJsonObject != null) {
            // A payload without an action key gives an empty string, which is not null and so
            // still triggers the rebroadcast.
            action = pushJsonObject.optString("action", "");
        }
        if (action != null) {
            // The rebroadcast copies every extra, push data included, and is limited to this app's
            // package so only its own receivers get it.
            Bundle bundle = intent.getExtras();
            Intent internalIntent = new Intent();
            internalIntent.putExtras(bundle);
            internalIntent.setAction(action);
            internalIntent.setPackage(context.getPackageName());
            context.sendBroadcast(internalIntent);
        }

        Notification notification = null;
        JSONObject alertJsonObject;
        try {
            // Parses the same push data extra again; only payloads with a title or alert key go on
            // to build a notification.
            String alertData = intent.getStringExtra("com.welvelix.push.Data");
            if (alertData != null) {
                alertJsonObject = new JSONObject(alertData);
            } else {
                alertJsonObject = null;
            }
        } catch (JSONException e) {
            logger.error("PushBroadcastReceiver : Unexpected JSONException when receiving push data: ", e);
            alertJsonObject = null;
        }

        if (alertJsonObject != null) {
            if (alertJsonObject.has("alert") || alertJsonObject.has("title")) {
                // The app label is looked up once and shared through AppInfoCache; the lock keeps
                // concurrent receivers from racing on the first write.
                synchronized (AppInfoCache.lock) {
                    if (AppInfoCache.appLabel == null) {
                        ApplicationInfo as = context.getApplicationInfo();
                        AppInfoCache.appLabel = context.getPackageManager().getApplicationLabel(as).toString();
                    }
                }
                // A missing title falls back to the app label and a missing alert to a fixed text;
                // the ticker joins them, so title Sale with alert Ends today gives Sale: Ends
                // today.
                String title = alertJsonObject.optString("title", AppInfoCache.appLabel);
                String alert = alertJsonObject.optString("alert", "Notification received.");
                String tickerText = String.format(Locale.getDefault(), "%s: %s", title, alert);
                Bundle bundle = intent.getExtras();
                // Random request codes keep these PendingIntents from matching earlier ones, since
                // extras do not count when intents are compared; with FLAG_UPDATE_CURRENT a match
                // would overwrite an older notification's extras.
                Random random = new Random();
                int openRequestCode = random.nextInt();
                int deleteRequestCode = random.nextInt();
                String packageName = context.getPackageName();

                // Both intents come back to this receiver through onReceive with the original
                // extras, so handleOpenIntent can read the payload again.
                Intent openIntent = new Intent("com.welvelix.push.intent.OPEN");
                openIntent.putExtras(bundle);
                openIntent.setPackage(packageName);

                Intent deleteIntent = new Intent("com.welvelix.push.intent.DELETE");
                deleteIntent.putExtras(bundle);
                deleteIntent.setPackage(packageName);

                PendingIntent openPendingIntent = PendingIntent.getBroadcast(context, openRequestCode, openIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                PendingIntent deletePendingIntent = PendingIntent.getBroadcast(context, deleteRequestCode, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                String channelId = null;
                // Android 8.0 and later require a channel, and creating it again with the same id
                // on each push is allowed; older versions leave channelId null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = createNotificationChannel2();
                    NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    nm.createNotificationChannel(notificationChannel);
                    channelId = notificationChannel.getId();
                }
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
                builder.setContentTitle(title)
                        .setContentText(alert)
                        .setTicker(tickerText)
                        .setSmallIcon(getNotificationIcon(context))
                        .setLargeIcon(getLargeIcon())
                        .setContentIntent(openPendingIntent)
                        .setDeleteIntent(deletePendingIntent)
                        .setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_ALL);

                // Alerts longer than 38 characters get an expandable big text style; a
                // 39-character alert uses it, a 38-character one does not.
                if (alert != null && alert.length() > 38) {
                    NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                    bigTextStyle.bigText(alert);
                    builder.setStyle(bigTextStyle);
                }
                notification = builder.build();
            }
        }

        if (notification != null) {
            PushNotifier pushNotifier = PushNotifier.Holder.INSTANCE;
            if (context != null) {
                // The shared PushNotifier counter is raised before posting, so it counts attempts
                // even if notify throws.
                pushNotifier.notificationCount.incrementAndGet();
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // The id keeps the low 32 bits of the current time, so each push gets its own
                // notification unless two arrive in the same millisecond, when the later replaces
                // the earlier.
                int notificationId = (int) System.currentTimeMillis();
                // DEFAULT_ALL includes vibration, which can raise a SecurityException; the retry
                // keeps sound and lights only, and a second exception is not caught.
                try {
                    notificationManager.notify(notificationId, notification);
                } catch (SecurityException e) {
                    // Retry without vibration
                    notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
                    notificationManager.notify(notificationId, notification);
                }
            }
        }
    }

    /**
     * Uses a fixed id and user-visible name at default importance, so all pushes share one
     * channel.
     */
    @TargetApi(26)
    public NotificationChannel createNotificationChannel2() {
        String channelId = "welvelix_push";
        CharSequence channelName = "Push notifications";

        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);

        return notificationChannel;
    }

    /**
     * Prefers an icon resource named in the manifest meta-data under
     * com.welvelix.push.notification_icon; Bundle.getInt returns 0 when that key is absent, and 0
     * falls back to the app icon cached in AppInfoCache.
     */
    public int getNotificationIcon(Context context) {
        Bundle metaData = null;
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to the app icon
        }
        if (applicationInfo != null) {
            metaData = applicationInfo.metaData;
        }
        int icon = 0;
        if (metaData != null) {
            icon = metaData.getInt("com.welvelix.push.notification_icon");
        }
        if (icon == 0) {
            synchronized (AppInfoCache.lock) {
                if (AppInfoCache.appIcon == 0) {
                    AppInfoCache.appIcon = context.getApplicationInfo().icon;
                }
            }
            icon = AppInfoCache.appIcon;
        }
        return icon;
    }

    /**
     * Returns null, so notifications carry no large icon unless a subclass overrides this.
     */
    public Bitmap getLargeIcon() {
        return null;
    }

    /**
     * A non-empty uri field in the payload opens that URI with ACTION_VIEW; a parse failure or an
     * empty field opens the launcher activity instead.
     */
    public void handleOpenIntent(Context context, Intent intent) {
        String pushData = intent.getStringExtra("com.welvelix.push.Data");
        String alertData = null;
        try {
            JSONObject jsonObject = new JSONObject(pushData);
            alertData = jsonObject.optString("uri", "");
        } catch (JSONException e) {
            logger.error("PushBroadcastReceiver : Unexpected JSONException when receiving push data: ", e);
        }
        Class activity = getLaunchActivityClass(context);
        Intent launchIntent;
        if (!TextUtils.isEmpty(alertData)) {
            launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(alertData));
        } else {
            launchIntent = new Intent(context, activity);
        }
        launchIntent.putExtras(intent.getExtras());
        // The launcher activity's manifest parents go on the back stack first, so Back from the
        // opened screen returns through them.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(activity);
        stackBuilder.addNextIntent(launchIntent);
        stackBuilder.startActivities();

    }

    public void handleDeleteIntent(Context context, Intent intent) {

    }
}
