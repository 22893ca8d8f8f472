package com.alsato.boost.networkanalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.INetworkStatsService;
import android.net.INetworkStatsSession;
import android.net.NetworkStats;
import android.net.NetworkTemplate;
import android.os.Binder;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.common.monitor.MonitorListenerRegistry;
import com.alsato.boost.networkanalysis.business.NetworkMonitor;
import com.alsato.boost.networkanalysis.business.NetworkMonitorListener;
import com.alsato.boost.networkanalysis.ui.activity.NetworkAnalysisMainActivity;
import com.welvelix.common.util.FileSizeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import java.lang.reflect.Proxy;
import java.time.Duration;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

@RunWith(RobolectricTestRunner.class)
public class NetworkAnalysisTest {
    private static final long MB = 1024 * 1024;
    private final Application app = RuntimeEnvironment.getApplication();

    private void install(String packageName, String label, int uid) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.uid = uid;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).setPackagesForUid(uid, packageName);
    }

    /**
     * Today on Wi-Fi, Alpha received 1 MB; Bravo received 2 MB and sent 1 MB.
     */
    private void setNetworkStats() {
        INetworkStatsSession session = (INetworkStatsSession) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{INetworkStatsSession.class}, (proxy, method, args) -> {
                    if (!method.getName().equals("getSummaryForAllUid")) {
                        return null;
                    }
                    NetworkStats stats = new NetworkStats(0, 2);
                    if (((NetworkTemplate) args[0]).getMatchRule() == NetworkTemplate.MATCH_WIFI) {
                        stats.insertEntry("if0", 10101, 0, 0, MB, 1, 0, 0, 0);
                        stats.insertEntry("if0", 10102, 0, 0, 2 * MB, 1, MB, 1, 0);
                    }
                    return stats;
                });
        INetworkStatsService service = (INetworkStatsService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{INetworkStatsService.class}, (proxy, method, args) ->
                        method.getName().equals("openSessionForUsageStats") ? session
                                : method.getName().equals("asBinder") ? new Binder() : null);
        ShadowContextImpl context = Shadow.extract(app.getBaseContext());
        context.setSystemService(Context.NETWORK_STATS_SERVICE, new NetworkStatsManager(app, service));
    }

    @Test
    public void listsAppsByNetworkUseAndStopsTheChosenOne() throws InterruptedException {
        install("org.example.alpha", "Alpha Video", 10101);
        install("org.example.bravo", "Bravo Maps", 10102);
        setNetworkStats();
        NetworkAnalysisMainActivity activity = Robolectric.buildActivity(NetworkAnalysisMainActivity.class).setup().get();
        for (int i = 0; i < 1000 && activity.adapter.getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        RecyclerView list = activity.findViewById(R.id.rv_apps);
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);

        assertEquals(2, activity.adapter.getItemCount());
        View first = list.getChildAt(0);
        assertEquals("Bravo Maps", ((TextView) first.findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals(FileSizeFormatter.formatFileSize(MB), ((TextView) first.findViewById(R.id.tv_network_upload_stats)).getText().toString());
        assertEquals(FileSizeFormatter.formatFileSize(2 * MB), ((TextView) first.findViewById(R.id.tv_network_download_stats)).getText().toString());
        assertEquals("Alpha Video", ((TextView) list.getChildAt(1).findViewById(R.id.tv_app_name)).getText().toString());
        assertFalse(activity.stopButton.isEnabled());

        first.performClick();
        assertTrue(activity.stopButton.isEnabled());
        activity.stopButton.performClick();

        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        assertEquals("org.example.bravo", shadowOf(activityManager).getBackgroundPackage());
    }

    @Test
    public void monitorMeasuresSpeedAndPausesWhileTheScreenIsOff() {
        NetworkMonitor monitor = new NetworkMonitor(app);
        monitor.sample(3 * MB, MB, MB, 0, 2000);
        assertEquals(MB, monitor.downloadSpeed);
        assertEquals(MB / 2, monitor.uploadSpeed);
        // counters the device does not support give no speed
        monitor.sample(-1, -1, MB, 0, 1000);
        assertEquals(0, monitor.downloadSpeed);

        MonitorListenerRegistry.getInstance(app).listeners.add(new NetworkMonitorListener(monitor));
        monitor.restartMonitoring();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(monitor.monitoring);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(monitor.monitoring);
        monitor.stopMonitoring();
    }
}
