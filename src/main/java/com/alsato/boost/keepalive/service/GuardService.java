package com.alsato.boost.keepalive.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.alsato.boost.keepalive.ui.activity.TransferActivity;
import com.alsato.boost.main.service.MainService;

import common.app.base.binder.KeepAliveBinder;
import com.welvelix.common.Logger;

public class GuardService extends Service {
    public static final Logger logger = Logger.createWithTag(GuardService.class.getSimpleName());

    public static boolean mainServiceBound = false;

    public String tag = GuardService.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();

        logger.debug("==> onCreate");
        if (!mainServiceBound) {
            Intent mainServiceIntent = new Intent(this, MainService.class);
            boolean ok = getApplication().bindService(mainServiceIntent, mainServiceConnection, BIND_AUTO_CREATE);
            if (ok) {
                logger.debug("bind MainService succeed");
            } else {
                logger.info("bind MainService failed");
            }
            mainServiceBound = ok;
        } else {
            logger.info(tag + "--bind main service before");
        }
    }

    @Override
    public void onDestroy() {
        logger.info(tag + "--onDestroy");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        logger.debug(tag + "--Guard Service Restore");
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new KeepAliveBinder() {
        };
    }


    public ServiceConnection mainServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            logger.debug(tag + "--onServiceConnected");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            logger.info(tag + "--onServiceDisconnected");
            TransferActivity.startMainService(GuardService.this);
        }
    };
}
