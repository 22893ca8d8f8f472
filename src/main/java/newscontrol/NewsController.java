package newscontrol;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.welvelix.common.Logger;

import newsconfig.NewsConfigHost;
import newsmodel.NewsItem;

import java.io.IOException;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Fetches the latest news from the news server and hands it to the news notification receiver,
 * at once or, at night, when the quiet hours (22:00 to 8:00) end.
 */
public class NewsController {
    public static final Logger logger = Logger.forClass(NewsController.class);
    public static final String NEWS_RECEIVER = "com.alsato.boost.news.receiver.NewsNotificationReceiver";
    public static final int QUIET_START_HOUR = 22;
    public static final int QUIET_END_HOUR = 8;

    public static final NewsController instance = new NewsController();

    public static NewsController getInstance() {
        return instance;
    }

    public static boolean isQuietHour(Calendar calendar) {
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        return hour >= QUIET_START_HOUR || hour < QUIET_END_HOUR;
    }

    public static boolean canShowNotification(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled() && !isQuietHour(Calendar.getInstance());
    }

    /**
     * Reads the news from the server set in {@link NewsConfigHost}; null when none is set or it fails.
     */
    public NewsItem fetchLatestNews(Context context) {
        String serverUrl = NewsConfigHost.getNewsServerUrl(context);
        if (TextUtils.isEmpty(serverUrl)) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(serverUrl).openConnection();
            connection.setConnectTimeout((int) TimeUnit.SECONDS.toMillis(15));
            connection.setReadTimeout((int) TimeUnit.SECONDS.toMillis(15));
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                logger.error("News server answered " + connection.getResponseCode());
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                return NewsItem.fromJson(new String(out.toByteArray(), StandardCharsets.UTF_8));
            }
        } catch (IOException | org.json.JSONException e) {
            logger.error("Failed to fetch news", e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Keeps the news and schedules its notification: now, or when the quiet hours end.
     */
    public void onNewsReceived(Context context, NewsItem news) {
        NewsConfigHost.setDelayedNews(context, news);
        Calendar when = Calendar.getInstance();
        if (isQuietHour(when)) {
            if (when.get(Calendar.HOUR_OF_DAY) >= QUIET_START_HOUR) {
                when.add(Calendar.DAY_OF_YEAR, 1);
            }
            when.set(Calendar.HOUR_OF_DAY, QUIET_END_HOUR);
            when.set(Calendar.MINUTE, 0);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent intent = PendingIntent.getBroadcast(context, 0,
                new Intent().setClassName(context, NEWS_RECEIVER), PendingIntent.FLAG_IMMUTABLE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, when.getTimeInMillis(), intent);
    }

    public boolean fetchAndSchedule(Context context) {
        NewsItem news = fetchLatestNews(context);
        if (news == null) {
            return false;
        }
        onNewsReceived(context, news);
        return true;
    }
}
