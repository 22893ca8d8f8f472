package com.alsato.boost.networktraffic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.INetworkStatsService;
import android.net.INetworkStatsSession;
import android.net.NetworkStats;
import android.net.NetworkTemplate;
import android.os.Binder;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import com.alsato.boost.networktraffic.ui.activity.NetworkTrafficMainActivity;
import com.welvelix.common.util.FileSizeFormatter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import trafficmodel.AppTraffic;

@RunWith(RobolectricTestRunner.class)
public class NetworkTrafficTest {
    private static final long MB = 1024 * 1024;
    private Application app;
    private long usageTime;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        install("org.example.alpha", "Alpha Video", 10101);
        install("org.example.bravo", "Bravo Maps", 10102);
        usageTime = System.currentTimeMillis() - 60_000;
        // the device's stats service: Alpha used 5 MB on Wi-Fi and 1 MB on mobile, Bravo 1 MB and 3 MB
        INetworkStatsSession session = (INetworkStatsSession) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{INetworkStatsSession.class}, (proxy, method, args) -> {
                    if (!method.getName().equals("getSummaryForAllUid")) {
                        return null;
                    }
                    boolean wifi = ((NetworkTemplate) args[0]).getMatchRule() == NetworkTemplate.MATCH_WIFI;
                    NetworkStats stats = new NetworkStats(0, 2);
                    if ((long) args[1] <= usageTime && usageTime < (long) args[2]) {
                        stats.insertEntry("if0", 10101, 0, 0, (wifi ? 4 : 1) * MB, 1, (wifi ? 1 : 0) * MB, 1, 0);
                        stats.insertEntry("if0", 10102, 0, 0, (wifi ? 1 : 2) * MB, 1, (wifi ? 0 : 1) * MB, 1, 0);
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

    private static List<String> names(NetworkTrafficMainActivity activity) {
        List<String> names = new ArrayList<>();
        for (AppTraffic app : activity.adapter.apps) {
            names.add(app.appName);
        }
        return names;
    }

    @Test
    public void showsEachAppsDataUseSortedByNetwork() throws InterruptedException {
        NetworkTrafficMainActivity activity = Robolectric.buildActivity(NetworkTrafficMainActivity.class).setup().get();
        for (int i = 0; i < 1000 && !activity.scanComplete; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(FileSizeFormatter.formatFileSize(4 * MB), ((TextView) activity.findViewById(R.id.tv_mobile_total)).getText().toString());
        assertEquals(FileSizeFormatter.formatFileSize(6 * MB), ((TextView) activity.findViewById(R.id.tv_wifi_total)).getText().toString());
        assertEquals(Arrays.asList("Alpha Video", "Bravo Maps"), names(activity));

        activity.segmentControl.getButtons().get(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Bravo Maps", "Alpha Video"), names(activity));
        assertEquals(app.getString(R.string.mobile), activity.sortByText.getText().toString());
        activity.appsRecyclerView.measure(1000, 1000);
        activity.appsRecyclerView.layout(0, 0, 1000, 1000);
        TextView firstSize = activity.appsRecyclerView.getChildAt(0).findViewById(R.id.tv_size);
        assertEquals(FileSizeFormatter.formatFileSize(3 * MB), firstSize.getText().toString());
    }
}
