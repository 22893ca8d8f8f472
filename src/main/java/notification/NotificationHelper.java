package notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.alsato.boost.news.ui.activity.NewsActivity;
import com.welvelix.common.Logger;

import app.cleaner.core.main.reminder.UsageTracker;
import newsmodel.NewsItem;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * Posts the app's own notifications and counts each one sent, by kind, with the reminders.
 */
public class NotificationHelper {
    public static final Logger logger = Logger.forClass(NotificationHelper.class);
    private static volatile NotificationHelper instance;

    public final Context context;

    private NotificationHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static NotificationHelper getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            synchronized (NotificationHelper.class) {
                if (instance == null || instance.context != appContext) {
                    instance = new NotificationHelper(appContext);
                }
            }
        }
        return instance;
    }

    public static final int NEWS_NOTIFICATION_ID = 180301;
    private static final String NEWS_CHANNEL_ID = "news";

    /**
     * Posts the news; tapping it opens the article in the news page.
     */
    public void showNews(NewsItem news, boolean isDelayed) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            logger.error("No notification service", null);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(NEWS_CHANNEL_ID,
                    context.getString(R.string.channel_name_news), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, NewsActivity.class)
                .putExtra("news://contnet_url", news.url)
                .putExtra("news://tracking_id", news.trackingId)
                .putExtra("news://news_title", news.title)
                .putExtra("news://is_delayed", isDelayed)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NEWS_CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(news.title)
                .setContentText(news.summary)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, NEWS_NOTIFICATION_ID, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        manager.notify(NEWS_NOTIFICATION_ID, builder.build());
        logger.d("News notification: " + news.title);
    }

    public static void recordNotificationSent(int kind) {
        NotificationHelper helper = instance;
        if (helper != null) {
            UsageTracker.getInstance(helper.context).reportEvent(kind);
        }
    }
}
