/*
 * Runs as a sticky background service that publishes its live instance in a static field and, when
 * RegionHelper allows, starts MainHelperService.
 */
package com.alsato.boost.main.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import app.util.RegionHelper;

public class MainService extends Service {

    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever the service is not running;
     * MainHelperService.getService returns this value.
     */
    public static MainService instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service only runs through startService.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Evaluated on every start command, so the helper may be started again on each one.
        if (RegionHelper.shouldStartHelperService()) {
            Intent intent1 = new Intent(this, MainHelperService.class);
            startService(intent1);
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }
}
