package com.alsato.boost.networkanalysis.business;

import android.content.Context;
import android.net.TrafficStats;
import android.os.SystemClock;

import com.welvelix.common.Logger;

/**
 * While monitoring, samples the device's total bytes received and sent once a second and keeps the
 * current download and upload speeds (bytes per second) and the bytes used since monitoring started.
 */
public class NetworkMonitor {
    public static final Logger gDebug = Logger.create(NetworkMonitor.class);
    public static final long SAMPLE_INTERVAL_MS = 1000;

    public final Context context;
    public volatile boolean monitoring = false;
    public volatile long startTime;
    public volatile long startRxBytes;
    public volatile long startTxBytes;
    public volatile long downloadSpeed;
    public volatile long uploadSpeed;
    public volatile long downloadBytes;
    public volatile long uploadBytes;

    public NetworkMonitor(Context context) {
        this.context = context.getApplicationContext();
    }

    public void stopMonitoring() {
        monitoring = false;
        downloadSpeed = 0;
        uploadSpeed = 0;
        gDebug.d("stopMonitorNetwork");
    }

    public void restartMonitoring() {
        monitoring = true;
        startRxBytes = TrafficStats.getTotalRxBytes();
        startTxBytes = TrafficStats.getTotalTxBytes();
        startTime = SystemClock.elapsedRealtime();
        new MonitorThread(startTime).start();
    }

    /**
     * Takes a sample: the bytes counted since the last one over the time between them give the speeds.
     */
    public void sample(long rxBytes, long txBytes, long lastRxBytes, long lastTxBytes, long elapsedMs) {
        if (rxBytes < 0 || txBytes < 0 || lastRxBytes < 0 || lastTxBytes < 0 || elapsedMs <= 0) {
            downloadSpeed = 0;
            uploadSpeed = 0;
            return;
        }
        downloadSpeed = Math.max(0, rxBytes - lastRxBytes) * 1000 / elapsedMs;
        uploadSpeed = Math.max(0, txBytes - lastTxBytes) * 1000 / elapsedMs;
        downloadBytes = Math.max(0, rxBytes - startRxBytes);
        uploadBytes = Math.max(0, txBytes - startTxBytes);
    }

    /**
     * Samples the traffic until monitoring stops or starts again from another thread.
     */
    public class MonitorThread extends Thread {
        public final long threadStartTime;

        public MonitorThread(long startTime) {
            super("NetworkMonitor");
            this.threadStartTime = startTime;
            setDaemon(true);
        }

        @Override
        public void run() {
            long lastRxBytes = startRxBytes;
            long lastTxBytes = startTxBytes;
            long lastTime = SystemClock.elapsedRealtime();
            while (monitoring && startTime == threadStartTime) {
                try {
                    Thread.sleep(SAMPLE_INTERVAL_MS);
                } catch (InterruptedException e) {
                    return;
                }
                if (!monitoring || startTime != threadStartTime) {
                    return;
                }
                long rxBytes = TrafficStats.getTotalRxBytes();
                long txBytes = TrafficStats.getTotalTxBytes();
                long now = SystemClock.elapsedRealtime();
                sample(rxBytes, txBytes, lastRxBytes, lastTxBytes, now - lastTime);
                lastRxBytes = rxBytes;
                lastTxBytes = txBytes;
                lastTime = now;
            }
        }
    }
}
