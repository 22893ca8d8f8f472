package com.cleaner.app.boost.business;

import com.alsato.boost.phoneboost.model.RunningApp;

/**
 * Told of each running app as the memory scan finds it.
 */
public interface ScanCallback {
    /**
     * @param memorySize  memory held by the apps found so far
     * @param isAppMode   the memory of the apps can't be measured: show how many apps run instead
     */
    void onScanning(long memorySize, boolean isAppMode, RunningApp runningApp);

    boolean isCancelled();
}
