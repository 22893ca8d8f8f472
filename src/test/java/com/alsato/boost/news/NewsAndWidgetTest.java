package com.alsato.boost.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alsato.boost.main.ui.activity.LandingActivity;
import com.alsato.boost.main.ui.activity.MainActivity;
import com.alsato.boost.news.receiver.NewsNotificationReceiver;
import com.alsato.boost.news.ui.activity.NewsActivity;
import com.alsato.boost.widget.receiver.PhoneStatusWidgetProvider;
import com.sun.net.httpserver.HttpServer;
import com.toolkit.common.PeriodicTaskScheduler;
import com.toolkit.common.tracker.EasyTracker;
import com.toolkit.common.tracker.handler.TrackHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import app.cleaner.core.common.AppPrefs;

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
    public void periodicWorkFetchesNewsFromLocalServerAndPostsItByDay() throws Exception {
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
            new PeriodicTaskScheduler().runTasks(app, System.currentTimeMillis());
        } finally {
            server.stop(0);
        }
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Intent alarm = shadowOf(shadowOf(alarmManager).getNextScheduledAlarm().operation).getSavedIntent();
        TimeZone savedZone = TimeZone.getDefault();
        try {
            atLocalHour(12);
            app.sendBroadcast(alarm);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        } finally {
            TimeZone.setDefault(savedZone);
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(manager).getNotification(NotificationHelper.NEWS_NOTIFICATION_ID);
        assertEquals("Phone tips", shadowOf(posted).getContentTitle().toString());
        assertEquals(R.drawable.ic_launcher, app.getApplicationInfo().icon);
        assertEquals(R.drawable.ic_launcher, posted.getSmallIcon().getResId());
        Intent intent = shadowOf(posted.contentIntent).getSavedIntent();
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        assertEquals("http://127.0.0.1/article/42", shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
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
    public void addWidgetDialogPinsThePhoneStatusWidgetThatShowsMemoryAndStorage() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 600, 600);
        AppPrefs.setFirstOpenTime(app, 1);
        AppPrefs.setLaunchCount(app, 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppWidgetManager widgets = AppWidgetManager.getInstance(main);
        ResolveInfo declared = app.getPackageManager().queryBroadcastReceivers(
                new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName()), 0).get(0);
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, declared.activityInfo.name);
        shadowOf(widgets).addInstalledProvidersForProfile(null, info);
        shadowOf(widgets).setRequestPinAppWidgetSupported(true);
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
            DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("SuggestAddWidgetDialogFragment");
            dialog.getDialog().findViewById(R.id.btn_try).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        } finally {
            EasyTracker.getInstance().eventHandlers.remove(handler);
        }
        assertEquals(1, widgets.getAppWidgetIds(info.provider).length);
        assertTrue(events.contains("inapp_add_phone_status_widget_success"));

        View widget = shadowOf(widgets).getViewFor(shadowOf(widgets).createWidget(PhoneStatusWidgetProvider.class, R.layout.widget_phone_status));
        assertEquals("75%", ((TextView) widget.findViewById(R.id.tv_ram)).getText().toString());
        assertEquals("40%", ((TextView) widget.findViewById(R.id.tv_storage)).getText().toString());
        shadowOf(app).clearNextStartedActivities();
        widget.findViewById(R.id.ll_widget).performClick();
        assertEquals(LandingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
