package com.alsato.boost.networkanalysis.business;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.RemoteException;
import android.util.SparseArray;

import com.welvelix.common.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import d.h.a.u.c.AppNetworkInfo;
import traffictask.ScanTask;

/**
 * Reads each app's upload and download bytes, on mobile and Wi-Fi together, from the system's network stats.
 */
public class NetworkStatHelper {
    public static final Logger gDebug = Logger.create(NetworkStatHelper.class);

    public final Context context;

    public NetworkStatHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The apps that used the network in [start, end), the most bytes first.
     */
    public List<AppNetworkInfo> getAppNetworkInfos(long start, long end) {
        List<AppNetworkInfo> apps = new ArrayList<>();
        NetworkStatsManager statsManager = (NetworkStatsManager) context.getSystemService(Context.NETWORK_STATS_SERVICE);
        if (statsManager == null) {
            gDebug.error("No network stats service");
            return apps;
        }
        SparseArray<long[]> bytesByUid = new SparseArray<>();
        addBytes(statsManager, ConnectivityManager.TYPE_MOBILE, start, end, bytesByUid);
        addBytes(statsManager, ConnectivityManager.TYPE_WIFI, start, end, bytesByUid);

        PackageManager packageManager = context.getPackageManager();
        for (int i = 0; i < bytesByUid.size(); i++) {
            long[] bytes = bytesByUid.valueAt(i);
            String[] packages = packageManager.getPackagesForUid(bytesByUid.keyAt(i));
            if (packages == null || packages.length == 0 || bytes[0] + bytes[1] == 0
                    || packages[0].equals(context.getPackageName())) {
                continue;
            }
            AppNetworkInfo app = new AppNetworkInfo(packages[0]);
            app.appName = ScanTask.getAppName(packageManager, packages[0]);
            app.uploadBytes = bytes[0];
            app.downloadBytes = bytes[1];
            apps.add(app);
        }
        Collections.sort(apps, (a, b) -> Long.compare(b.getTotalBytes(), a.getTotalBytes()));
        return apps;
    }

    /**
     * Adds each uid's bytes sent (index 0) and received (index 1) on the network of {@code networkType}.
     */
    public static void addBytes(NetworkStatsManager statsManager, int networkType, long start, long end, SparseArray<long[]> bytesByUid) {
        NetworkStats stats = null;
        try {
            stats = statsManager.querySummary(networkType, null, start, end);
            NetworkStats.Bucket bucket = new NetworkStats.Bucket();
            while (stats.hasNextBucket()) {
                stats.getNextBucket(bucket);
                long[] uidBytes = bytesByUid.get(bucket.getUid());
                if (uidBytes == null) {
                    uidBytes = new long[2];
                    bytesByUid.put(bucket.getUid(), uidBytes);
                }
                uidBytes[0] += bucket.getTxBytes();
                uidBytes[1] += bucket.getRxBytes();
            }
        } catch (SecurityException | RemoteException e) {
            gDebug.error("Failed to query network stats", e);
        } finally {
            if (stats != null) {
                stats.close();
            }
        }
    }
}
