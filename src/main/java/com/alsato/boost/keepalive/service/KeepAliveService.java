package com.alsato.boost.keepalive.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.alsato.boost.keepalive.ui.activity.TransferActivity;

import common.app.base.binder.KeepAliveBinder;
import com.welvelix.common.Logger;

public class KeepAliveService extends Service {

    public static final String tag = KeepAliveService.class.getSimpleName();
    public static final Logger logger = Logger.createWithTag(tag);
    public static boolean guardServiceBound = false;

    @Override
    public void onCreate() {
        super.onCreate();

        if (!guardServiceBound) {
            Intent mirrorServiceIntent = new Intent(this, GuardService.class);
            boolean ok = getApplication().bindService(mirrorServiceIntent, guardServiceConnection, BIND_AUTO_CREATE);
            if (ok) {
                logger.debug("bind GuardService succeed");
            } else {
                logger.info("bind GuardService failed");
            }
            guardServiceBound = ok;
        } else {
            logger.debug("bind guard service before");
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new KeepAliveBinder() {
        };
    }

    public ServiceConnection guardServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            logger.debug(tag + "--onServiceConnected");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            logger.info(tag + "--onServiceDisconnected");
            logger.debug("MainService Start GuideService");

            TransferActivity.startGuardService(KeepAliveService.this);
        }
    };
}
