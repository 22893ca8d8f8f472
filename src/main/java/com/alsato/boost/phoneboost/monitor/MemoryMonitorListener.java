package com.alsato.boost.phoneboost.monitor;

import com.alsato.boost.common.monitor.MonitorListenerRegistry;

/**
 * Stops the memory monitor while the screen is off and starts it again when the screen comes on.
 */
public class MemoryMonitorListener implements MonitorListenerRegistry.MonitorListener {
    public final MemoryMonitor memoryMonitor;

    public MemoryMonitorListener(MemoryMonitor memoryMonitor) {
        this.memoryMonitor = memoryMonitor;
    }

    @Override
    public void onScreenOn() {
        if (!memoryMonitor.monitoring) {
            memoryMonitor.restartMonitoring();
        }
    }

    @Override
    public void onScreenOff() {
        memoryMonitor.stopMonitoring();
    }
}
