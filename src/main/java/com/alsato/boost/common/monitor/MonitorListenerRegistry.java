package com.alsato.boost.common.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.welvelix.common.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the background monitors when the screen goes on and off, so they sample only while it is on.
 */
public class MonitorListenerRegistry {
    public static final Logger gDebug = Logger.create(MonitorListenerRegistry.class);
    public static volatile MonitorListenerRegistry sInstance;

    public final Context context;
    public final List<MonitorListener> listeners = new CopyOnWriteArrayList<>();

    public interface MonitorListener {
        void onScreenOn();

        void onScreenOff();
    }

    public static MonitorListenerRegistry getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (sInstance == null || sInstance.context != appContext) {
            synchronized (MonitorListenerRegistry.class) {
                if (sInstance == null || sInstance.context != appContext) {
                    sInstance = new MonitorListenerRegistry(appContext);
                }
            }
        }
        return sInstance;
    }

    public MonitorListenerRegistry(Context context) {
        this.context = context.getApplicationContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        ContextCompat.registerReceiver(this.context, new ScreenStateReceiver(), filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public class ScreenStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            gDebug.d("Screen state: " + action);
            for (MonitorListener listener : listeners) {
                if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    listener.onScreenOn();
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    listener.onScreenOff();
                }
            }
        }
    }
}
