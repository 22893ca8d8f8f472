package com.alsato.boost.batterysaver.business;

import java.util.TimerTask;

/**
 * Takes the battery monitor's drain sample every minute.
 */
public class BatteryStatTimerTask extends TimerTask {
    public final BatteryMonitor monitor;

    public BatteryStatTimerTask(BatteryMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        monitor.sampleDrain(System.currentTimeMillis());
    }
}
