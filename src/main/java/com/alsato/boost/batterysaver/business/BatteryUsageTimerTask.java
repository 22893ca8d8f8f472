package com.alsato.boost.batterysaver.business;

import java.util.TimerTask;

/**
 * Counts each minute the phone runs unplugged.
 */
public class BatteryUsageTimerTask extends TimerTask {
    public final BatteryMonitor monitor;

    public BatteryUsageTimerTask(BatteryMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        monitor.countUsageMinute();
    }
}
