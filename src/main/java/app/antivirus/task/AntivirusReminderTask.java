/*
 * Builds and posts a high-priority reminder notification that shows the given count, with a Scan
 * action that opens the landing screen on the antivirus page. The constructor only captures the
 * context and the count, so a caller can post the task to a handler, and all work happens in
 * run(). run() gets the shared UsageTracker, creates the channel on API 26 and later, and fills a
 * custom RemoteViews layout. It then adds a full-screen intent and a heads-up view when two
 * feature switches allow them, posts the notification and reports an event.
 */
package app.antivirus.task;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.alsato.boost.main.ui.activity.LandingActivity;
import com.alsato.boost.main.ui.activity.NotificationEmptyActivity;

import app.cleaner.core.common.ProFeatureHelper;
import app.cleaner.core.main.reminder.UsageTracker;
import app.report.ConfigProvider;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.Objects;
import java.util.Random;

public final class AntivirusReminderTask implements Runnable {
    public final Context context;
    /**
     * The number formatted into the notification text; AppInstallListener passes its running count
     * of upgraded, unscanned apps.
     */
    public final int threatCount;

    public AntivirusReminderTask(Context context, int threatCount) {
        this.context = context;
        this.threatCount = threatCount;
    }

    @Override
    public final void run() {
        Context context = this.context;
        int threatCount = this.threatCount;
        UsageTracker usageTracker = UsageTracker.getInstance(context);
        Objects.requireNonNull(usageTracker);
        // Channels exist only from API 26. Creating a channel again with the same id does not
        // duplicate it, so doing this on every run ensures the "antivirus" channel used by the
        // builder below is present.
        if (Build.VERSION.SDK_INT >= 26) {
            // 1. 创建一个通知信道
            NotificationManager notificationManager = (NotificationManager) usageTracker.context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                NotificationChannel channel = new NotificationChannel("antivirus", usageTracker.context.getString(R.string.title_antivirus), NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
            }
        }

        // 2. 创建一个自定义视图.
        RemoteViews customContentView = new RemoteViews(usageTracker.context.getPackageName(), R.layout.notification_reminder);

        // 3. 设置点击时触发的意图
        Intent intent = new Intent(usageTracker.context, LandingActivity.class);
        intent.setAction("action_jump_feature_page_antivirus");
        intent.putExtra("source", "Notification");
        // The fixed request code with FLAG_UPDATE_CURRENT makes each new reminder update the
        // extras of the same pending intent instead of creating another one; FLAG_IMMUTABLE is
        // added only from API 23, where it exists.
        PendingIntent pendingIntent = PendingIntent.getActivity(usageTracker.context, 203, intent, Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);

        // 4. create notification 创建一个通知对象
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(usageTracker.context, "antivirus");

        // 5. 设置通知的内容.
        customContentView.setBoolean(R.id.tv_title, "setSingleLine", false);
        // The string resource takes the count as a format argument. Html.fromHtml turns any markup
        // in it into styled text for the title view, which was set to multi-line just above.
        customContentView.setTextViewText(R.id.tv_title, Html.fromHtml(usageTracker.context.getResources().getString(R.string.text_scan_upgraded_apps, threatCount)));
        customContentView.setImageViewResource(R.id.iv_logo, R.drawable.ic_notification_antivirus);
        customContentView.setTextViewText(R.id.btn_action, usageTracker.context.getString(R.string.scan));
        // Auto-cancel removes the notification when it is tapped. PRIORITY_HIGH takes effect on
        // devices below API 26, which have no channels and so no channel importance.
        notificationBuilder.setCustomContentView(customContentView).setSmallIcon(R.drawable.ic_notification_antivirus_small).setContentIntent(pendingIntent).setWhen(System.currentTimeMillis()).setAutoCancel(true).setPriority(NotificationCompat.PRIORITY_HIGH).setWhen(System.currentTimeMillis());

        if (ProFeatureHelper.isFullScreenIntentEnabled()) {
            // 6. 浮动通知
            Intent fullScreenIntent = new Intent(usageTracker.context, NotificationEmptyActivity.class);
            // A random request code gives this pending intent its own identity, so it does not
            // overwrite the content intent created above.
            PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(usageTracker.context, new Random().nextInt(), fullScreenIntent, Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder.setFullScreenIntent(fullScreenPendingIntent, true);
        }

        // 7. 浮动通知
        if (ConfigProvider.isHeadsUpEnabled()) {
            notificationBuilder.setCustomHeadsUpContentView(customContentView);
        }

        // 8.展示通知
        NotificationManager notificationManager = (NotificationManager) usageTracker.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (null != notificationManager) {
            // The same id is cancelled by CancelNotificationTask once scan results are shown, and
            // posting again with this id replaces the previous reminder instead of stacking a new
            // one. The event is reported only when a notification manager was available.
            notificationManager.notify(190719, notificationBuilder.build());
            usageTracker.reportEvent(9);
        }
    }
}
