package com.alsato.boost.networkanalysis.business;

import com.alsato.boost.common.monitor.MonitorListenerRegistry;

/**
 * Stops the network monitor while the screen is off and starts it again when the screen comes on.
 */
public class NetworkMonitorListener implements MonitorListenerRegistry.MonitorListener {
    public final NetworkMonitor networkMonitor;

    public NetworkMonitorListener(NetworkMonitor networkMonitor) {
        this.networkMonitor = networkMonitor;
    }

    @Override
    public void onScreenOn() {
        if (!networkMonitor.monitoring) {
            networkMonitor.restartMonitoring();
        }
    }

    @Override
    public void onScreenOff() {
        networkMonitor.stopMonitoring();
    }
}
