package traffictask;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.RemoteException;
import android.util.SparseArray;

import androidx.core.util.Pair;

import com.welvelix.common.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import trafficmodel.AppTraffic;
import trafficmodel.TrafficEntry;
import trafficmodel.TrafficResult;

/**
 * Reads the device's data use from the system's network stats: the mobile and Wi-Fi bytes of each
 * period of the chart, and of each app over the whole span. Span by type: {@link #TYPE_MONTH} the last
 * 30 days and {@link #TYPE_WEEK} the last 7 days, a period a day; {@link #TYPE_TODAY} today, a period an hour.
 */
public class ScanTask extends AsyncTask<Void, Void, Pair<List<TrafficEntry>, TrafficResult>> {
    public static final Logger LOG = Logger.forClass(ScanTask.class);
    public static final int TYPE_MONTH = 0;
    public static final int TYPE_WEEK = 1;
    public static final int TYPE_TODAY = 2;

    public interface Listener {
        void onScanComplete(Pair<List<TrafficEntry>, TrafficResult> result);
    }

    public final Context context;
    public final int type;
    public Listener listener;

    public ScanTask(Context context, int type) {
        this.context = context.getApplicationContext();
        this.type = type;
    }

    /**
     * The starts of the periods, oldest first, followed by the end of the span (now).
     */
    public static List<Long> periodBounds(int type, long now) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        int field;
        int count;
        if (type == TYPE_TODAY) {
            field = Calendar.HOUR_OF_DAY;
            count = calendar.get(Calendar.HOUR_OF_DAY) + 1;
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            field = Calendar.DAY_OF_MONTH;
            count = type == TYPE_WEEK ? 7 : 30;
        }
        calendar.add(field, -(count - 1));
        List<Long> bounds = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            bounds.add(calendar.getTimeInMillis());
            calendar.add(field, 1);
        }
        bounds.add(now);
        return bounds;
    }

    @Override
    public Pair<List<TrafficEntry>, TrafficResult> doInBackground(Void... voids) {
        NetworkStatsManager statsManager = (NetworkStatsManager) context.getSystemService(Context.NETWORK_STATS_SERVICE);
        if (statsManager == null) {
            LOG.error("No network stats service", null);
            return null;
        }
        List<Long> bounds = periodBounds(type, System.currentTimeMillis());
        List<TrafficEntry> entries = new ArrayList<>();
        for (int i = 0; i < bounds.size() - 1 && !isCancelled(); i++) {
            long start = bounds.get(i);
            long end = bounds.get(i + 1);
            long mobile = sumBytes(statsManager, ConnectivityManager.TYPE_MOBILE, start, end, null);
            long wifi = sumBytes(statsManager, ConnectivityManager.TYPE_WIFI, start, end, null);
            entries.add(new TrafficEntry(start, mobile, wifi));
        }

        long spanStart = bounds.get(0);
        long spanEnd = bounds.get(bounds.size() - 1);
        SparseArray<long[]> bytesByUid = new SparseArray<>();
        sumBytes(statsManager, ConnectivityManager.TYPE_MOBILE, spanStart, spanEnd, bytesByUid);
        sumBytes(statsManager, ConnectivityManager.TYPE_WIFI, spanStart, spanEnd, bytesByUid);

        PackageManager packageManager = context.getPackageManager();
        List<AppTraffic> apps = new ArrayList<>();
        for (int i = 0; i < bytesByUid.size(); i++) {
            long[] bytes = bytesByUid.valueAt(i);
            String[] packages = packageManager.getPackagesForUid(bytesByUid.keyAt(i));
            if (packages == null || packages.length == 0 || bytes[0] + bytes[1] == 0) {
                continue;
            }
            AppTraffic app = new AppTraffic(packages[0], getAppName(packageManager, packages[0]));
            app.mobileBytes = bytes[0];
            app.wifiBytes = bytes[1];
            apps.add(app);
        }
        return new Pair<>(entries, new TrafficResult(apps));
    }

    /**
     * Bytes sent and received on the network of {@code networkType} in [start, end); with
     * {@code bytesByUid}, also adds each uid's bytes there (index 0 mobile, 1 Wi-Fi).
     */
    public static long sumBytes(NetworkStatsManager statsManager, int networkType, long start, long end, SparseArray<long[]> bytesByUid) {
        long total = 0;
        NetworkStats stats = null;
        try {
            stats = statsManager.querySummary(networkType, null, start, end);
            NetworkStats.Bucket bucket = new NetworkStats.Bucket();
            while (stats.hasNextBucket()) {
                stats.getNextBucket(bucket);
                long bytes = bucket.getRxBytes() + bucket.getTxBytes();
                total += bytes;
                if (bytesByUid != null) {
                    long[] uidBytes = bytesByUid.get(bucket.getUid());
                    if (uidBytes == null) {
                        uidBytes = new long[2];
                        bytesByUid.put(bucket.getUid(), uidBytes);
                    }
                    uidBytes[networkType == ConnectivityManager.TYPE_WIFI ? 1 : 0] += bytes;
                }
            }
        } catch (SecurityException | RemoteException e) {
            LOG.error("Failed to query network stats", e);
        } finally {
            if (stats != null) {
                stats.close();
            }
        }
        return total;
    }

    public static String getAppName(PackageManager packageManager, String packageName) {
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            return packageManager.getApplicationLabel(info).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    @Override
    public void onPostExecute(Pair<List<TrafficEntry>, TrafficResult> result) {
        if (listener != null) {
            listener.onScanComplete(result);
        }
    }
}
