package com.alsato.boost.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.alsato.boost.news.receiver.NewsNotificationReceiver;
import com.alsato.boost.news.ui.activity.NewsActivity;
import com.alsato.boost.widget.receiver.AddWidgetBroadcastReceiver;
import com.sun.net.httpserver.HttpServer;
import com.toolkit.common.tracker.EasyTracker;
import com.toolkit.common.tracker.handler.TrackHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import newsconfig.NewsConfigHost;
import newscontrol.NewsController;
import newsmodel.NewsItem;
import notification.NotificationHelper;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class NewsAndWidgetTest {

    @Test
    public void newsFromLocalServerIsKeptScheduledAndOpensItsArticle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] body = "{\"url\":\"http://127.0.0.1/article/42\",\"title\":\"Phone tips\",\"summary\":\"Five tips\",\"tracking_id\":\"t42\"}"
                .getBytes(StandardCharsets.UTF_8);
        server.createContext("/news", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            NewsConfigHost.setNewsServerUrl(app, "http://127.0.0.1:" + server.getAddress().getPort() + "/news");
            assertTrue(NewsController.getInstance().fetchAndSchedule(app));
        } finally {
            server.stop(0);
        }
        NewsItem news = NewsConfigHost.getDelayedNews(app);
        assertEquals("http://127.0.0.1/article/42", news.url);
        assertEquals("t42", news.trackingId);
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(NewsController.NEWS_RECEIVER, shadowOf(shadowOf(alarmManager).getNextScheduledAlarm().operation)
                .getSavedIntent().getComponent().getClassName());

        Intent intent = new Intent(app, NewsActivity.class).putExtra("news://contnet_url", news.url)
                .putExtra("news://news_title", news.title).putExtra("news://tracking_id", news.trackingId);
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        assertEquals(news.url, shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void noNewsWhenServerIsNotSetOrFails() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(NewsController.getInstance().fetchAndSchedule(app));
        NewsConfigHost.setNewsServerUrl(app, "http://127.0.0.1:1/news");
        assertFalse(NewsController.getInstance().fetchAndSchedule(app));
        assertNull(NewsConfigHost.getDelayedNews(app));
    }

    @Test
    public void delayedNewsIsKeptThroughTheNightAndPostedByDay() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        NewsConfigHost.setDelayedNews(app, new NewsItem("http://localhost/a", "Title", "Summary", "t1"));
        TimeZone savedZone = TimeZone.getDefault();
        try {
            atLocalHour(23);
            new NewsNotificationReceiver().onReceive(app, new Intent());
            assertNull(shadowOf(manager).getNotification(NotificationHelper.NEWS_NOTIFICATION_ID));
            assertNotNull(NewsConfigHost.getDelayedNews(app));

            atLocalHour(12);
            new NewsNotificationReceiver().onReceive(app, new Intent());
        } finally {
            TimeZone.setDefault(savedZone);
        }
        Notification posted = shadowOf(manager).getNotification(NotificationHelper.NEWS_NOTIFICATION_ID);
        assertEquals("Title", shadowOf(posted).getContentTitle().toString());
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals("http://localhost/a", opens.getStringExtra("news://contnet_url"));
        assertNull(NewsConfigHost.getDelayedNews(app));
    }

    /** Puts the device in the time zone where it is now the given hour. */
    private static void atLocalHour(int hour) {
        int offset = hour - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        offset = offset > 14 ? offset - 24 : offset < -12 ? offset + 24 : offset;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%+03d:00", offset)));
    }

    @Test
    public void addWidgetBroadcastIsReceivedAndTracked() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> events = new ArrayList<>();
        TrackHandler handler = new TrackHandler() {
            @Override
            public void init(Context context) {
            }

            @Override
            public void sendEvent(String eventName, Map<String, ?> params) {
                events.add(eventName);
            }

            @Override
            public void setUserProperty(String name, String value) {
            }
        };
        EasyTracker.getInstance().eventHandlers.add(handler);
        try {
            Intent intent = new Intent(app, AddWidgetBroadcastReceiver.class).putExtra("type", "battery_usage");
            assertNotNull(shadowOf(app).getReceiversForIntent(intent));
            new AddWidgetBroadcastReceiver().onReceive(app, intent);
            app.sendBroadcast(intent);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        } finally {
            EasyTracker.getInstance().eventHandlers.remove(handler);
        }
        assertEquals(2, events.size());
        assertEquals("inapp_add_battery_usage_widget_success", events.get(0));
    }
}
